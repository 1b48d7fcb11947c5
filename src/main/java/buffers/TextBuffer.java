/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package buffers;

public class TextBuffer {
}
