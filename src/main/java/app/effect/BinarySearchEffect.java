/*
 * Declares an empty public class with no fields or methods.
 */
package app.effect;

public class BinarySearchEffect {
}
