/*
 * Declares an empty public class with no fields or methods.
 */
package chunks;

public class ChunkBuffer {
}
