/*
 * Declares an empty class; its instances hold no state at all.
 */
package app.graphics;

public class TextureCache {
}
