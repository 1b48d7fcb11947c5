/*
 * An empty class with no fields, methods or constructors.
 */
package app.codec;

public class CodecTable {
}
