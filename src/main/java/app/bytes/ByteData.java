/*
 * An empty class with no fields, methods or constructors.
 */
package app.bytes;

public class ByteData {
}
