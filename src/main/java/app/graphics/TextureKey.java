/*
 * Declares a memberless class; it inherits equality and hashing from Object.
 */
package app.graphics;

public class TextureKey {
}
