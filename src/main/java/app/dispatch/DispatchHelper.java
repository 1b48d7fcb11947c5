/*
 * Declares an empty public class with no members or behaviour at all.
 */
package app.dispatch;

public class DispatchHelper {
}
