/*
 * Declares an empty public class with no fields or methods.
 */
package j9;

public class HashTable {
}
