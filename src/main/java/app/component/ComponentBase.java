/*
 * This ComponentBase declares no members, so its instances carry no state.
 */
package app.component;

public class ComponentBase {
}
