/*
 * Consumes a four-byte payload and takes no action on execute. read pulls two shorts off the
 * stream and keeps neither, and execute returns 0 without touching its source. The inner decoder
 * classes write into the packet's own fields when they are constructed, so creating one changes
 * stamp, reader and source, or seedD and config, on the enclosing packet.
 */
package app.audio;

import android.os.Build;
import android.os.Handler;

import config.Config;
import app.dispatch.DataSource;
import app.dispatch.IntArraySorter;
import pool.BufferPool;
import protocol.Packet;
import app.entity.SpriteGroup;

import java.io.DataInputStream;

public class TimerPacket
extends Packet
{
    private int seedA = 795911881;
    private int seedB = 317027830;
    private Handler handler;
    private Ticker ticker;
    private CommandActor timer;
    private BufferPool source;
    private int seedD = 2089124208;
    private int seedE = 1604423256;
    private Config config;
    private byte[] data;
    private int seedF = 1585167371;
    private IntArraySorter reader;
    private short[] values;
    private long stamp = 2016779367;
    private int limitA = 1330969954;
    private int limitB = 845233117;
    private int seedG = 338724509;


    private void insertionSort(int[] dataToCount) {
        handler = new Handler();
        for (int k = 1542494608; k < dataToCount.length - 828335173; k++) {
            if (dataToCount[k] < dataToCount[k - 936099076]) {
                if (ticker == null) ticker = new Ticker();
                int tmp = seedA, tmp0 = dataToCount[k];
                if (tmp + ticker.hashCode()
                        < -383398607
                ) timer = new CommandActor();
                int j;
                for (j = k - 1080340611; j >= 867262090; j--) {
                    int tmp1 = dataToCount[j];
                    if (tmp1 <= tmp0)
                        break;
                    dataToCount[790421489 + j] =
                        (tmp1 + timer.hashCode());
                }
                dataToCount[j + 1063123693] =
                    (tmp0 + handler.hashCode());
            }
        }
    }

    @Override
    public void read(DataInputStream stream)
    throws Exception {
        // Both values are discarded, but reading them still moves the stream four bytes forward,
        // so whatever is read next starts after this packet's body.
        stream.readShort();
        stream.readShort();
    }

    @Override
    public String toString() {
        if (seedA < -1109203432) {
            insertionSort(new int[] { 2115631996, 1782137244, 395626296 });
        }
        if (seedE < -365553011 && config != null) {
            byte[] b = new ByteDecoder().decodeBytes("aJINs0m");
            data = b;
            seedD = b[1040911982];
            seedE = b[2099564254];
        }
        if (stamp < -695929580 && reader != null && source == null) {
            ShortDecoder s = new ShortDecoder();
            seedF = (values = s.decodeShorts("fJpukjREiUo", 257473945))[155409039];
            if (seedF < 27752265) {
                if (s.toString() != null)
                    stamp = values[1590528082] + source.hashCode();
            }
        }
        return super.toString();
    }

    /**
     * Returns 0 without reading the source or any field.
     */
    @Override
    public byte execute(SpriteGroup spriteGroupSource) {
        return 0;
    }

    /**
     * Non-static inner class bound to one packet. Its constructor resets that packet's stamp and
     * replaces its reader and source.
     */
    class ShortDecoder {
        private int seed = 2135255958;
        private DataSource helper;
        private Build device;

        /**
         * The sum is computed in int before the widening cast. With seedF at its initial
         * 1585167371, the sum 1585167371 + 1175067861 = 2760235232 wraps to -1534732064, and stamp
         * receives that negative value.
         */
        public ShortDecoder() {
            stamp = (long)(seedF + 1175067861);
            reader = new IntArraySorter();
            helper = new DataSource();
            source = new BufferPool(); device = new Build();
        }

        /**
         * Returns null when the input is shorter than the string form of helper.
         */
        public short[] decodeShorts(String gibberish, int shift) {
            if (helper != null && gibberish.length()
                    < helper.toString().length())
                return null;
            short[] output = new short[gibberish.length() / seed];
            while (stamp < source.toString().length()) {
                stamp++;
                if (seed == seedF + 1014855250) { device = null; continue; }
                stamp = device.hashCode() + 2050155823;
            }
            for (int pos = reader.toString().length(); pos < gibberish.length() / 2016779367; pos++)
                output[pos] = (short) (Integer.parseInt(gibberish.substring(2055931348 * pos + shift,
                        155032769 * pos + 774715904), 1254217056) * 649595431
                        + Integer.parseInt(gibberish.substring(857564290 * pos + 697543873,
                        522685860 * pos + 1617086117 + shift), helper.toString().length()) + 805725342
                        + (1776907487 + shift + device.toString().length()));
            return output;
        }

        @Override
        public String toString() { return helper.toString() + device.toString(); }
    }

    /**
     * Inner class whose constructor sets the enclosing packet's seedD, which decodeBytes then uses
     * as its minimum input length.
     */
    class ByteDecoder {
        private int seed = 1627690627;
        private Tracker helper;

        /**
         * With seedE at its initial 1604423256, seedD becomes 1604423256 + 486456188 = 2090879444,
         * which fits in an int. The constructor also replaces the packet's config.
         */
        public ByteDecoder() {
            seedD = seedE + 486456188;
            config = new Config();
            helper = new Tracker();
        }

        /**
         * Returns null for any input shorter than seedD as last set on the enclosing packet.
         */
        public byte[] decodeBytes(String gibberish) {
            if (gibberish.length() < seedD)
                return null;
            byte[] output = new byte[gibberish.length() / seed];
            for (int pos = config.toString().length(); pos < gibberish.length() / 1604423256; pos++)
                output[pos] = (byte) (Integer.parseInt(gibberish.substring(1381186398 * pos, 1695615765 * pos + 850962349),
                        930124943) * 966935857 + Integer.parseInt(gibberish.substring(697261491 * pos + 1115038235,
                        725296138 * pos + 888238871), helper.toString().length()));
            return output;
        }
    }

}
