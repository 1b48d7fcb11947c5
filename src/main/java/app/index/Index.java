/*
 * Declares an empty class with no members.
 */
package app.index;

public class Index {
}
