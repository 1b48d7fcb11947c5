/*
 * This ComponentBase declares no fields or methods, so it holds no state.
 */
package app.dispatch;

public class ComponentBase {
}
