package entity;

import java.io.DataInputStream;

/**
 * One actor of a slot's actor table: the type and id that the scene's factory builds it from,
 * and where it stands. Layout: short type, short id, short x, short y.
 */
public class ActorEntry {
    public short type;
    public short id;
    public short x;
    public short y;

    public void read(DataInputStream in) throws Exception {
        type = in.readShort();
        id = in.readShort();
        x = in.readShort();
        y = in.readShort();
    }
}
