/*
 * Declares an empty public class with no encoding methods.
 */
package app.draw;

public class Encoder {
}
