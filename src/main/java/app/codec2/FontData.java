/*
 * Loads an array of FontBuffer sheets from one index file, then an array of ChunkReader tables
 * whose runs draw from those sheets. Both arrays are handed out by getter until release disposes
 * them. The sheets are read before the tables, and each table is opened with this object. Each
 * array starts empty and is replaced only once it has been read in full.
 */
package app.codec2;

import java.io.DataInputStream;

import app.device.AssetIo;
import app.sprite.FontBuffer;

/**
 * A set of sprite sheets and of the chunk files whose glyph runs draw from them, loaded from one
 * index file when the task is created.
 */
public class FontData {
    private String name;
    private FontBuffer[] fontBuffers = new FontBuffer[0];
    private ChunkReader[] fontTable = new ChunkReader[0];

    /**
     * Reads the index file `name`: a short sheet count, then per sheet the UTF path of its sheet
     * file (FontBuffer layout, extension included); a short table count, then per table the UTF
     * path of its chunk file (ChunkReader layout). A failed read is printed, and a set not read
     * to its end stays empty.
     */
    public FontData(String name) {
        this.name = name;
        try {
            DataInputStream in = new DataInputStream(AssetIo.open(name));
            try {
                FontBuffer[] buffers = new FontBuffer[in.readShort()];
                for (int i = 0; i < buffers.length; i++) {
                    // Only the path changes from one sheet to the next; the other arguments are
                    // the same for every sheet.
                    buffers[i] = FontBuffer.loadBuffer("", new StringBuilder(in.readUTF()), (short) -1, null);
                }
                fontBuffers = buffers;
                ChunkReader[] tables = new ChunkReader[in.readShort()];
                for (int i = 0; i < tables.length; i++) {
                    // The index name and this FontData are passed along with the table's own path.
                    tables[i] = ChunkReader.open(name, in.readUTF(), this);
                }
                fontTable = tables;
            } finally {
                // The stream is closed in finally, so it is closed even when a count or path fails
                // to read.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FontBuffer[] getFontBuffers() {
        return fontBuffers;
    }

    public ChunkReader[] getFontTable() {
        return fontTable;
    }

    public void release() {
        for (FontBuffer buffer : fontBuffers) {
            if (buffer != null) {
                buffer.dispose();
            }
        }
        for (ChunkReader table : fontTable) {
            if (table != null) {
                table.release();
            }
        }
        // Setting empty arrays keeps the getters from returning null and makes a second release do
        // nothing.
        fontBuffers = new FontBuffer[0];
        fontTable = new ChunkReader[0];
    }
}
