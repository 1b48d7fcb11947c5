/*
 * An empty public class that carries no fields or methods.
 */
package app.graphics;

public class TextPainter {
}
