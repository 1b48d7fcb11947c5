/*
 * Declares an empty public class with no fields or methods.
 */
package oa;

public class ByteTable {
}
