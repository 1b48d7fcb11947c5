/*
 * Holds five values set once by the constructor; release drops the three strings.
 */
package app.meta;

/**
 * Trailer of a chunk file: the resource it came from, its name and path, and its scale.
 */
public class Metadata {
    private String resName;
    private String name;
    private String path;
    private float scaleX;
    private float scaleY;

    public Metadata(String resName, String name, String path, float scaleX, float scaleY) {
        this.resName = resName;
        this.name = name;
        this.path = path;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * The scale floats stay as they were set; only the string references are cleared.
     */
    public void release() {
        resName = null;
        name = null;
        path = null;
    }
}
