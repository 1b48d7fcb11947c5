/*
 * Declares an empty public class; nothing is defined in it.
 */
package app.dispatch;

public class DispatchRouter {
}
