/*
 * Declares an empty class with no members.
 */
package app.paint;

public class Painter {
}
