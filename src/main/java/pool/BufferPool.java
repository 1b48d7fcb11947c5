/*
 * Declares an empty public class with no fields or methods.
 */
package pool;

public class BufferPool {
}
