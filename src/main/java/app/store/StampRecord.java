/*
 * Declares an empty public class with no fields or methods.
 */
package app.store;

public class StampRecord {
}
