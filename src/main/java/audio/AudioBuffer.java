/*
 * Declares an empty public class with no fields or methods.
 */
package audio;

public class AudioBuffer {
}
