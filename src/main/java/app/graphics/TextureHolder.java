/*
 * An empty class with only the default constructor and nothing else.
 */
package app.graphics;

public class TextureHolder {
}
