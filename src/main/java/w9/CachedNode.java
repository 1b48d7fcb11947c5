/*
 * Opens a ChunkReader for the named asset on the first getRun, passing the font data from
 * DataSource, and keeps it for later calls; the Resources argument is not kept.
 */
package w9;

import app.codec2.ChunkReader;
import app.codec2.GlyphRun;
import app.dispatch.DataSource;
import app.navigation.AssetNode;
import v9.Resources;

/**
 * A sprite asset by name (the asset file of that name), read on first use with the UI's sprite
 * data and kept.
 */
public class CachedNode implements AssetNode {
    private final String name;
    private ChunkReader reader;

    public CachedNode(Resources resources, String name) {
        this.name = name;
    }

    @Override
    public GlyphRun getRun(int index) {
        if (reader == null) {
            // A failure to open is rethrown unchecked with the asset name as its message; reader
            // stays null, so the next call tries to open it again.
            try {
                reader = ChunkReader.open(name, name, DataSource.instance().getFontData());
            } catch (Exception e) {
                throw new RuntimeException(name, e);
            }
        }
        // An index outside the entries array throws ArrayIndexOutOfBoundsException.
        return reader.getEntries()[index];
    }
}
