/*
 * An empty class whose instances carry no state.
 */
package app.pivot;

public class PivotHelper {
}
