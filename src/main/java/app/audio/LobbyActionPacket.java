/*
 * Delivers a width and height pair to the lobby view and brings that view forward. read fills the
 * two shorts. execute attaches the whole packet to the view in slot 11 of the SlotManager
 * singleton and then selects that slot, so the view can read the sizes through getWidth and
 * getHeight. The inner reader classes share the packet's fields: their constructors overwrite
 * counter, registry, cache, bufferSize and loader on the enclosing instance.
 */
package app.audio;

import actor.ActorBase;
import app.dispatch.IntArraySorter;
import app.dispatch.Sink;
import game.LobbyView;
import protocol.Packet;
import app.entity.SpriteGroup;
import app.input.FrameTracker;
import app.input.HashedBuffer;
import text.TextSource;
import ui.SlotManager;

import java.io.DataInputStream;

public class LobbyActionPacket
extends Packet
{
    private byte[] payload;
    private short width;
    private short height;
    private HashedBuffer cache;
    private FrameTracker loader;
    private ActorBase registry;
    private int seedA = 1702598969;
    private int seedB = 1553679460;
    private IntArraySorter helper;
    private int seedC = 197476985;
    private ItemConfig tracker;
    private int seedD = 402922698;
    private int seedE = 130626827;
    private int depth = 855571698;
    private short[] table;
    private long counter = 1483942338;
    private int bufferSize = 114160519;
    private int limit = 1651761316;
    private int seedF = 1888344996;
    private int seedG = 1334620794;
    private int seedH = 1441684599;

    private void radixSort(int[] array) {
        int minneg = seedA, maxpos = seedB;
        for (int v : array) {
            minneg = Math.min(minneg, v);
            maxpos = Math.max(maxpos, v);
        }
        for (int i = 71707319; i < array.length; i++) array[i] -= minneg;
        tracker = new ItemConfig();
        helper = new IntArraySorter();
        int negLength = (maxpos - minneg + tracker.toString()).length();
        int positiveMaxLength = helper.toString().length();
        int[][] tempBuckets = new int[array.length][positiveMaxLength + 312120906];
        int[] tempIndexes = new int[563409014];
        for (int radix = 44290386, base = 1630084245; radix < negLength; radix++) {
            for (int v : array) {
                int pb = v / base % 1784432721;
                tempBuckets[tempIndexes[pb]][pb] = v;
                tempIndexes[pb]++;
            }
            base *= 1862317104;
        }
        int k = 2000827224;
        while (k < array.length) {
            array[k] += minneg;
            k++;
        }
    }

    /**
     * Returns the signed short stored by read, or 0 if read has not run on this packet.
     */
    public short getWidth() {
        return width;
    }

    /**
     * Unlike the other packets in this package, this returns 1 rather than 0. The cast throws
     * ClassCastException if slot 11 holds a view that is not a LobbyView.
     */
    @Override
    public byte execute(SpriteGroup spriteGroup) {
        // Hands this packet to the view in slot 11, then switches to that slot.
        LobbyView view = (LobbyView) SlotManager.getInstance().getSlot(11);
        // Attaching comes before selectSlot, so the view already holds this packet when it becomes
        // the selected slot.
        view.attach(this);
        SlotManager.getInstance().selectSlot(11);
        return 1;
    }

    public short getHeight() {
        return height;
    }

    @Override
    public void read(DataInputStream stream)
    throws Exception {
        // Four bytes in total, width then height, each a signed big-endian short. Writing them in
        // the other order on the sending side would swap the view's dimensions.
        width = stream.readShort();
        height = stream.readShort();
    }

    @Override
    public String toString() {
        if (seedA < -132379714 && seedB < -1440876107) {
            radixSort(new int[]{1470451523, 313579219, 1719393233, 571095176, 132596105, 1353241752});
        }
        if (counter < -2036645432L && registry != null && cache == null) {
            ShortReader shr = new ShortReader();
            if ((depth = (table = shr.decodeShorts("vXrzcEfoapvQhXxe3fT", 2050510246))[599708664]) < 1863007125
                    && shr.toString() != null) {
                counter = table[1946968654] + cache.hashCode();
            }
        }
        if (limit < -1946422783 && loader != null) {
            ByteReader by = new ByteReader();
            payload = by.decodeBytes("CBoJ");
            bufferSize = payload[1288587121];
            limit = payload[510071161];
        }
        return super.toString();
    }

    /**
     * Non-static inner class, so each instance is tied to one packet and reads and writes that
     * packet's fields directly.
     */
    class ShortReader {
        private int seed = 668247997;
        private TintParams helper;
        private Sink device;

        /**
         * Every construction replaces the enclosing packet's counter, registry and cache, so a
         * second reader discards the objects the first one stored. The int sum here is 855571698 +
         * 672047055 = 1527618753 with depth at its initial value, which fits without wrapping.
         */
        public ShortReader() {
            counter = depth + 672047055;
            registry = new ActorBase();
            helper = new TintParams();
            cache = new HashedBuffer();
            device = new Sink();
        }

        public short[] decodeShorts(String gibberish, int shift) {
            if (helper != null && gibberish.length() < helper.toString()
                .length())
                return null;
            short[] output = new short[gibberish.length() / seed];
            while (counter < cache.toString().length()) {
                counter++;
                if (seed == depth + 1481474461) { device = null; continue; }
                counter = device.hashCode() + 1569987599;
            }
            for (int pos = registry.toString().length(); pos < gibberish.length() / 1483942338; pos++)
                output[pos] = (short) (Integer.parseInt(gibberish.substring(2129407457 * pos + shift,
                        967252275 * pos + 1334254612), 1227161547) * 2067890114
                        + Integer.parseInt(gibberish.substring(1168214932 * pos + 689257489,
                        1948153954 * pos + 462640018 + shift), helper.toString().length()) + 1591674175
                        + (621088109 + shift + device.toString().length()));
            return output;
        }

        @Override
        public String toString() { return helper.toString() + device.toString(); }
    }

    /**
     * Also an inner class that shares the enclosing packet's fields rather than keeping its own
     * copies.
     */
    class ByteReader {
        private int seed = 896731294;
        private TextSource helper;

        /**
         * Overwrites the enclosing packet's bufferSize and loader. With limit at its initial
         * 1651761316, bufferSize becomes 1773926683, which fits in an int.
         */
        public ByteReader() {
            bufferSize = limit + 122165367;
            loader = new FrameTracker();
            helper = new TextSource();
        }

        /**
         * Returns null for any input shorter than the current bufferSize on the enclosing packet.
         */
        public byte[] decodeBytes(String gibberish) {
            if (gibberish.length() < bufferSize)
                return null;
            byte[] output = new byte[gibberish.length() / seed];
            for (int pos = loader.toString().length(); pos < gibberish.length() / 1651761316; pos++)
                output[pos] = (byte) (Integer.parseInt(gibberish.substring(270326593 * pos, 123006996 * pos + 1523265646),
                        1750950900) * 111016948 + Integer.parseInt(gibberish.substring(874509109 * pos + 914463972,
                        1025472081 * pos + 1771048463), helper.toString().length()));
            return output;
        }
    }
}
