/*
 * Declares TextureCache as an empty public class holding no state.
 */
package texture;

public class TextureCache {
}
