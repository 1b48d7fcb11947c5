/*
 * Keeps one shared instance, and both accessors return it. write and read use two big-endian ints,
 * width then height, so a read must meet the stream at the point where the matching write began.
 */
package app.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The world size of the scenes in play; it is saved with the game through getState().
 */
public final class CodecRegistry {

    /**
     * Created when the class is loaded, so neither accessor ever returns null.
     */
    private static final CodecRegistry instance = new CodecRegistry();

    private int width;
    private int height;

    public static CodecRegistry getInstance() {
        return instance;
    }

    public static CodecRegistry getState() {
        return instance;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void write(DataOutputStream out) throws Exception {
        out.writeInt(width);
        out.writeInt(height);
    }

    public void read(DataInputStream in) throws Exception {
        width = in.readInt();
        height = in.readInt();
    }
}
