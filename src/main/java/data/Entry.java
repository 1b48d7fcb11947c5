/*
 * Declares an empty public class with no fields or methods.
 */
package data;

public class Entry {
}
