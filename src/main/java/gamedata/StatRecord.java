/*
 * Reads a variable's kind byte and start value from its definition and tallies loaded records per
 * kind in two static counters. Saving and restoring later touch only the int value. Call release
 * once for each record that readFrom read, or the counters drift. Kinds other than 0, 1, 3 and 4
 * are counted nowhere.
 */
package gamedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import app.codec3.Loadable;
import variable.Variable;

/**
 * A saved game variable of the game data (the game's variables are these). Its definition is a byte kind and an int start value;
 * the value is saved in the records of its kind (0 and 3 with the system variables, 1 and 4 with
 * the game archive).
 */
public class StatRecord extends Variable implements Loadable {

    private static int baseCount;
    private static int fullCount;

    private byte kind;

    public StatRecord() {
    }

    /** The number of records of kinds 0 and 3 read so far. */
    public static int getBaseCount() {
        return baseCount;
    }

    /** The number of records of kinds 1 and 4 read so far. */
    public static int getFullCount() {
        return fullCount;
    }

    @Override
    public Loadable readFrom(DataInputStream in) throws Exception {
        kind = in.readByte();
        setValue(in.readInt());
        // Example: reading kinds 0, 4 and 2 leaves baseCount 1 and fullCount 1; kind 2 touches
        // neither counter.
        if (kind == 0 || kind == 3)
            baseCount++;
        else if (kind == 1 || kind == 4)
            fullCount++;
        return this;
    }

    public byte getKind() {
        return kind;
    }

    public void write(DataOutputStream out) throws Exception {
        // Only the value is written; the kind comes from the definition, never from the save.
        out.writeInt(getValue());
    }

    public void read(DataInputStream in) throws Exception {
        setValue(in.readInt());
    }

    @Override
    public void release() {
        if (kind == 0 || kind == 3)
            baseCount--;
        else if (kind == 1 || kind == 4)
            fullCount--;
    }
}
