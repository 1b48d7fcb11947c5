// Stand-in for the engine's texture-data contract: the image a texture is made from, prepared on demand.
package h2;

public interface ImageData {
    enum Kind {
        Pixmap
    }

    Kind getType();

    boolean isPrepared();

    /** Loads the image if it is not held yet. */
    void prepare();

    /** Hands the prepared image over; the data no longer holds it. */
    Pixmap take();

    Pixmap.Format getFormat();

    boolean useMipMaps();

    boolean isManaged();

    boolean isFilterable();

    int getWidth();

    int getHeight();

    void process(int seed);
}
