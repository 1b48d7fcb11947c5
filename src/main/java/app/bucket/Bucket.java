/*
 * An empty class with no fields, methods or constructors.
 */
package app.bucket;

public class Bucket {
}
