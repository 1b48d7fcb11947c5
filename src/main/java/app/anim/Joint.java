/*
 * Decodes joints from a big-endian stream; the fields are private and only readAll sets them.
 */
package app.anim;

import java.io.DataInputStream;

/**
 * A joint of a sprite entry: an attachment point with an id, read as three shorts.
 */
public class Joint {
    private short id;
    private short x;
    private short y;

    /**
     * Reads a short count, then that many joints of three shorts each (id, x, y).
     */
    public static Joint[] readAll(DataInputStream in) throws Exception {
        short count = in.readShort();
        // A count of zero gives an empty array, and a negative count makes this allocation throw
        // NegativeArraySizeException.
        Joint[] joints = new Joint[count];
        for (int i = 0; i < count; i++) {
            Joint joint = new Joint();
            joint.id = in.readShort();
            joint.x = in.readShort();
            joint.y = in.readShort();
            joints[i] = joint;
        }
        return joints;
    }
}
