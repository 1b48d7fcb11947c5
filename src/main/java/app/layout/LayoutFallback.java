/*
 * An empty class with no fields, methods or declared constructors.
 */
package app.layout;

public class LayoutFallback {
}
