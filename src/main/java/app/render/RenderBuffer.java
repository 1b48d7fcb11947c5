/*
 * Declares an empty class with no members.
 */
package app.render;

public class RenderBuffer {
}
