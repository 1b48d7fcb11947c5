/*
 * Fills one actor record from a stream as five length-prefixed arrays, which Collision helpers
 * read in a fixed order.
 */
package entity;

import java.io.DataInputStream;

import util.Collision;

/**
 * One actor of a slot's actor table: what the actor starts with. Layout, each array an int length
 * then its values (as Collision reads them, and as a save holds them): the base info shorts (type
 * at 0, x at 7, y at 8, id at 10; the type is ActorFactory's id), the two int tables intsA and
 * intsB (length -1 for none), the skin ids (ints) and the frame scale percents (shorts).
 */
public class ActorEntry {
    public short[] baseInfo;
    public int[] intsA;
    public int[] intsB;
    public int[] skinIds;
    public short[] scalePercents;

    /**
     * The order must match the stream. Each field is replaced, and an exception midway leaves the
     * earlier fields already set.
     */
    public void read(DataInputStream in) throws Exception {
        baseInfo = Collision.readShorts(in);
        intsA = Collision.readInts(in);
        intsB = Collision.readInts(in);
        skinIds = Collision.readInts(in);
        scalePercents = Collision.readShorts(in);
    }
}
