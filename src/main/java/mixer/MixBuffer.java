/*
 * Declares an empty public class with no fields or methods.
 */
package mixer;

public class MixBuffer {
}
