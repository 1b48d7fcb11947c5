/*
 * Declares an empty public class; it holds no state or methods.
 */
package app.dispatch;

public class DispatchEntry {
}
