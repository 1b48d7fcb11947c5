/*
 * Declares an empty public class with no entries, fields or methods.
 */
package app.dispatch;

public class LookupTable {
}
