/*
 * Declares an empty public class with no methods or state.
 */
package app.dispatch;

public class SizeHelper {
}
