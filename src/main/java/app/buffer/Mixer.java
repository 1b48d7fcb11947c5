/*
 * An empty class with no fields, methods or constructors.
 */
package app.buffer;

public class Mixer {
}
