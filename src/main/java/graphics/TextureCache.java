/*
 * Declares an empty public class with no fields or methods.
 */
package graphics;

public class TextureCache {
}
