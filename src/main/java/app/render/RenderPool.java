/*
 * An empty class with no fields or methods.
 */
package app.render;

public class RenderPool {
}
