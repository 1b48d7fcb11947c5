/*
 * Declares an empty public class with no text logic.
 */
package app.display.core;

public class TextHelper {
}
