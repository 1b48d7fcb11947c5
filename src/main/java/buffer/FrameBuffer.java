/*
 * Declares an empty public class with no fields or methods.
 */
package buffer;

public class FrameBuffer {
}
