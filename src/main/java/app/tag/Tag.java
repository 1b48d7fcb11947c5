/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.tag;

public class Tag {
}
