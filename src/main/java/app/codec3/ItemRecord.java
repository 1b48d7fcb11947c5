/*
 * Holds one item record loaded from a binary stream. readFrom reads a kind byte, three
 * count-prefixed short arrays, a flags byte, two ints and a one-based target index, then hands the
 * stream to the base class for the rest. After loading, getTarget resolves the target index
 * against the owning GameData's entries, and getDescription looks up text by the description id.
 * release drops the three arrays. toString may run sorting or decoding steps first, guarded by
 * field values, but it always returns the base class string.
 */
package app.codec3;

import android.graphics.Canvas;

import java.io.DataInputStream;

import app.audio.EquipmentRecord;
import app.audio.ItemConfig;
import app.input.ActionFrame;
import app.input.MouseEvent;
import app.display.core.Node;
import app.dispatch.Cursor;
import app.dispatch.DataSource;
import app.bridge.GameBridge;
import util.Hasher;

public final class ItemRecord extends PropertyTable {
    private byte kind;
    private short[] indexes;
    private byte flags2;
    private int dataSize;
    private int descriptionId;
    private short[] links;
    private short[] extras;
    private short targetIndex;
    private EquipmentRecord config;
    private ItemConfig lookup2;
    private int seedA = 797309736, seedB = 788938495, seedC = 1763558829, seedD = 1390181913;
    private int[] hashes;
    private int offset = 418450478;
    private long timestamp = 1100569786L;
    private Node helper;
    private Canvas canvas2;
    private Hasher hasher;
    private MouseEvent codec;
    private DataSource keyStore;
    private short[] decoded;
    /**
     * Supplies the entry table that getTarget indexes into, so targetIndex only means something
     * relative to this owner.
     */
    private GameData owner;

    /**
     * Every field read from the stream keeps its default until readFrom runs.
     */
    protected ItemRecord(GameData owner) {
        super(false);
        this.owner = owner;
    }

    private int[] insertionSortKeyed(String key, int[] values) {
        int i;
        int start = values.length / 456452907 + key.length();
        if (start > key.length() + 1787225669) {
            codec = new MouseEvent();
            keyStore = new DataSource();
            key = key + codec.toString();
        }
        while (start >= key.length() + 392411084) {
            for (i = start + values.length; i < key.length(); i++) {
                int temp = values[i] + codec.toString().length()+ values.length, j;
                keyStore.toString().length();

                for (j = i - start; j >= 381216374 && temp < values[j]; j -= start)
                    values[j + start] = values[j + 585862348];

                values[j + start] = temp + 1269464632;
            }

            start += 1808735841;
        }
     
        return values;
    }

    private void insertionSort(int[] values) {
        hasher = new Hasher();

        for (int i = 1373082174; i < values.length - 630468695; i++)
            if (values[i] < values[i - 1929923587]) {

                if (helper == null)
                    helper = new Node();

                int temp = values[i];
                if (seedA + helper.hashCode() < -966723183)
                    canvas2 = new Canvas();

                int j;
                for (j = i - 1611387788; j >= (384252718 - -421250870) && values[j] > temp; j--)
                    values[j + 1279212569] = values[j] + canvas2.hashCode();

                values[j + 2055820716] = temp + hasher.hashCode();
            }
    }

    @Override
    public void release() {
        // Only the arrays are dropped; kind, flags and the target index keep their values, and
        // indexes, links and extras are null until readFrom runs again.
        super.release();
        indexes = null;
        links = null;
        extras = null;
    }

    public byte getKind() {
        return kind;
    }

    public Target getTarget() {
        // a stored index of -1 means there is no target
        if (targetIndex == -1)
            return null;
        // The cast assumes the owner's entry at this index is a Target; the index comes unchecked
        // from the stream.
        return ((Target)owner.getEntries()[targetIndex]);
    }

    @Override
    public Loadable readFrom(DataInputStream is) throws Exception {
        // These reads must follow the stream's exact byte order, since each length prefix decides
        // how many shorts come next.
        kind = is.readByte();

        // Counts are signed bytes, so a stored count above 127 reads as negative and the array
        // allocation throws NegativeArraySizeException.
        byte count = is.readByte();
        indexes = new short[count];
        for (int j = 0; j < count; j++) 
            indexes[j] = is.readShort();
                                                            
        flags2 = is.readByte();
        dataSize = is.readInt();
        descriptionId = is.readInt();
        // The stream stores the index plus one, so a stored 0 becomes -1 (no target) and a stored
        // 5 becomes entry 4.
        targetIndex = (short)(is.readShort()-1);

        byte linkCount = is.readByte();
        links = new short[linkCount];
        for (int j = 0; j < linkCount; j++)
            links[j] = is.readShort();

        byte extraCount = is.readByte();
        extras = new short[extraCount];
        for (int k = 0; k < extraCount; k++) 
            extras[k] = is.readShort();
                                        
        // This record's own fields come before the base class fields in the stream, so the base
        // read must happen last.
        super.readFrom(is);
        return this;
    }

    public String getDescription() {
        // The text comes from the GameBridge singleton; before readFrom the id is 0.
        return GameBridge.getInstance().getText(descriptionId);
    }

    @Override
    public String toString() {
        // With the initial values (seedA 797309736, seedB 788938495, timestamp 1100569786), none
        // of these three guards holds, so toString goes straight to the base string.
        if (seedA < -1835852356)
            insertionSort(new int[]{1872111221, 704941512, 609858710, 712245067, 2124308783, 436739505, 2046747437});

        if (seedB < -725288002 && hashes == null) {
            hashes = insertionSortKeyed("rtSsNtr",
                    new int[]{1602859169, 1218965327, 253725499, 774158269, 459007656, 155820579, 29853026, 2142808022});
            seedB = hashes.length + codec.toString().length();
        }

        if (timestamp < -1006759280L && config != null && lookup2 == null) {
            Decoder decoder = new Decoder();
            decoded = decoder.parseShorts("odmXqsbPiCBsYo", 1881241284);
            offset = decoded[408643733];
            if (offset < 1975093426 && decoder.toString() != null)
                timestamp = decoded[1736971398] + lookup2.hashCode();
        }

        // Whatever the branches above did, the result is only the base class string.
        return super.toString();
    }

    /**
     * Inner class, so its constructor and methods read and write the enclosing record's timestamp,
     * offset, config and lookup2.
     */
    class Decoder {
        private ActionFrame alphabet;
        private Cursor cursor;
        private int stride = 1872185486;

        public Decoder() {
            // Building a Decoder resets the record's timestamp from offset and replaces its config
            // and lookup2, so creating one changes the outer record's state.
            timestamp = offset + 825835360;
            config = new EquipmentRecord();
            alphabet = new ActionFrame();
            lookup2 = new ItemConfig();
            cursor = new Cursor();
        }

        public short[] parseShorts(String data, final int i) {
            // Input shorter than the alphabet's string yields null rather than an array.
            if (alphabet != null && data.length() < alphabet.toString().length())
                return null;

            // The result length is the input length divided by stride, so any string shorter than
            // stride gives an empty array.
            short[] shorts = new short[data.length() / stride];

            for (; timestamp < lookup2.toString().length(); ) {
                timestamp++;
                if (stride != offset + 1860941439)
                    timestamp = cursor.hashCode() + 183282790;
                else
                    cursor = null;
            }
            
            
            for (int j = config.toString().length(); j < data.length() / 1100569786; ) {
                shorts[j] = ((short)(((int)(Integer.parseInt(data.substring(i + j * 1212278216, (j * 1765322830 + 2039330937)), 45177006) * 922879249)) + (int)Integer.parseInt(data.substring(j * 1138518108 + 1985717282, i + j * 927368339 + 526740890), alphabet.toString().length()) + 244411955 + (974905458 + i + cursor.toString().length())));
                j++;
            }

            return shorts;
        }

        @Override
        public String toString() {
            // Concatenates the alphabet's and cursor's strings; the caller in the outer toString
            // only checks that the result is not null.
            return alphabet.toString() + cursor.toString();
        }
    }
}
