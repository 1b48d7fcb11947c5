/*
 * TextureHolder is a public class that declares no fields or methods.
 */
package texture;

public class TextureHolder {
}
