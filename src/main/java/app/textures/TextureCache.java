/*
 * Declares an empty public class with no fields or methods.
 */
package app.textures;

public class TextureCache {
}
