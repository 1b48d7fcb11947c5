/*
 * Declares an empty public class with no fields or methods.
 */
package p8;

public class Encoder {
}
