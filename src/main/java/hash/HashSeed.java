/*
 * Declares an empty public class with no fields or methods.
 */
package hash;

public class HashSeed {
}
