/*
 * Declares an empty public class with no fields or methods.
 */
package app.transform;

public class Shifter {
}
