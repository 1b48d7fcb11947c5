/*
 * Declares an empty public class with no fields or methods.
 */
package ba;

public class BufferPool {
}
