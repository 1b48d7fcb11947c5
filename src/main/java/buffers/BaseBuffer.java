/*
 * Declares an empty public class with no fields or methods.
 */
package buffers;

public class BaseBuffer {
}
