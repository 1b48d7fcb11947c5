/*
 * Declares an empty public class with no members.
 */
package app.display.core;

public class Node {
}
