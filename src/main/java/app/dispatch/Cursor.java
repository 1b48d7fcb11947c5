/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.dispatch;

public class Cursor {
}
