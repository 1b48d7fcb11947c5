/*
 * Declares an empty public class, without fields, methods or constructors.
 */
package app.dispatch;

public class DispatchState {
}
