/*
 * An empty class with no fields, methods or constructors.
 */
package app.audio;

public class Cache {
}
