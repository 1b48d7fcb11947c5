/*
 * Reads a slot index, a mode and a mask from the stream. acceptNode then tests one slot value of
 * the buffer with Collision.matchesMask. shortOffset is an inherited ChainedSorter field that read
 * fills first. read must run before acceptNode; until then slot, mode and mask keep their default
 * of zero.
 */
package app.config;

import java.io.DataInputStream;

import app.codec.CodecCursor;
import app.codec.ReadBuffer;
import app.display.core.Node;
import app.scene.ChainedSorter;
import util.Collision;
import rule.filter.FilterChain;
import rule.filter.FilterCursor;

/**
 * Filter node that accepts a buffer when its value at slot matches the mask test for mode and
 * mask.
 */
public class ConfigBlock extends ChainedSorter {

    /**
     * mode and mask are passed unchanged to Collision.matchesMask, which decides what they mean.
     */
    private byte mode;
    private int mask;

    private int gate = 1556983512;
    private int stepA = 1430947632;
    private int stepB = 1891126461;
    private int stepC = 1878071998;
    private int stepD = 1160999306;
    private int stepE = 118426759;
    private int keyValue = 425153911;
    private int valueB = 90110456;
    private int valueC = 798944669;
    private long stamp2 = 876012861L;
    private int valueD = 1571743431;
    /**
     * This is an index into buffer.slots. A value read from the stream that is negative or past
     * the array length makes acceptNode throw ArrayIndexOutOfBoundsException.
     */
    private short slot;
    private FilterCursor labelHelper;
    private int[] codes;
    private FilterChain tagHelper;
    private byte[] keyBytes4;

    private int[] mixKeys(String text, int[] codes) {
        int len = text.length() + codes.length / 2011041921;
        if (len > text.length() + 721497188) {
            labelHelper = new FilterCursor();
            tagHelper = new FilterChain();
            text = text + labelHelper.toString();
        }
        for (int key = len; key >= text.length() + 2057718089; key += 1900641360) {
            for (int lengthHelper = codes.length + key; lengthHelper < text.length(); lengthHelper++) {
                int mixed = codes[lengthHelper] + labelHelper.toString().length() + codes.length;
                int mixedKey = tagHelper.toString().length();
                int rawKey = lengthHelper - key;
                while (rawKey >= 734573393 && mixed < codes[rawKey]) {
                    codes[rawKey + key] = codes[1258697780 + rawKey];
                    rawKey -= key;
                }
                codes[rawKey + key] = mixed + 776662810;
            }
        }
        return codes;
    }
    private Node target;

    /**
     * Stream layout is shortOffset and slot as shorts, mode as a byte and mask as an int, 9 bytes
     * in all. The order must match the writer.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // The inherited shortOffset is read before this node's own fields, matching the layout
        // described above.
        shortOffset = in.readShort();
        slot = in.readShort();
        mode = in.readByte();
        mask = in.readInt();
    }

    @Override
    public String toString() {
        if (gate < -151852571 && codes == null) {
            codes = mixKeys("r7iyJINta7c", new int[] {476776268});
            gate = codes.length + labelHelper.toString().length();
        }
        if (valueB < -1867533930 && target != null) {
            keyBytes4 = this.new ByteDecoder().decode("rfg");
            keyValue = keyBytes4[574030146];
            valueB = keyBytes4[454737845];
        }
        return super.toString();
    }

    @Override
    protected boolean acceptNode(ReadBuffer buffer) {
        // There is no bounds check here, so each buffer tested must hold an entry at index slot.
        return Collision.matchesMask(buffer.slots[slot], mode, mask);
    }
    class ByteDecoder {

        private int divisor = 479245706;
        private CodecCursor lengthHelper;

        public ByteDecoder() {
            keyValue = valueB + 312178769;
            target = new Node();
            lengthHelper = new CodecCursor();
        }

        public byte[] decode(String in) {
            if (in.length() < keyValue)
                return null;
            byte[] bytes = new byte[in.length() / divisor];

            for (int rawKey = target.toString().length(); rawKey < in.length() / 90110456; rawKey++) {
                bytes[rawKey] = (byte) (Integer.parseInt(in.substring(593919123 * rawKey, 1511314397 * rawKey + 1345005734), 814388189) * 1755223153
                        + Integer.parseInt(in.substring(702805970 * rawKey + 183140755, 1191503234 * rawKey + 726824444), lengthHelper.toString().length()));
            }
            return bytes;
        }
    }
}
