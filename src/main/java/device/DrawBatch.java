/*
 * Declares an empty public class with no fields or methods.
 */
package device;

public class DrawBatch {
}
