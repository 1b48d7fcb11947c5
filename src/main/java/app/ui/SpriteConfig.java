/*
 * Decodes a small sprite setting from a binary stream and later applies it to a target buffer.
 * read must run before emit: it fills the inherited offset, then widthOffset and frameFlag, in
 * that fixed stream order, and emit copies the last two onto the target. toString runs a chain of
 * private array-sorting helpers, each gated by comparing an int field with a negative threshold,
 * and then returns the base class string.
 */
package app.ui;

import android.content.IntentSender;

import app.audio.CommandEvent;
import app.audio.TextCache;
import app.codec.ReadBuffer;
import app.dispatch.IntArraySorter;
import app.display.core.PathHolder;
import app.scene.CodecBase;
import app.text.LengthTable;
import app.sound.Mixer;
import lifecycle.Disposable;

import java.io.DataInputStream;

/**
 * Besides the CodecBase read/emit contract, the fields other than widthOffset and frameFlag are
 * touched only by toString and the helpers it calls.
 */
public class SpriteConfig extends CodecBase implements Disposable {

    /**
     * Guard values for toString: each block there runs only once its field is below the matching
     * negative threshold. minValue and maxValue also seed the min/max scan in radixSort.
     */
    private int lenThreshold = 2097531607;
    private int minHash = 2028033183;
    private int countdown = 1594697615;
    private int minValue = 741506394;
    private int maxValue = 1952985362;
    private int gridSize = 1401201208;
    /**
     * Filled by read from the stream; emit hands it to the buffer unchanged.
     */
    private short widthOffset;
    private Mixer rectPool;
    /**
     * Single byte read after widthOffset; emit forwards it with the second argument fixed to
     * false.
     */
    private byte frameFlag;
    private IntentSender.SendIntentException scratchError;
    private int[] indexArray;
    private IntArraySorter tempHolder;
    private int[] lookupTable;
    private TextCache frameCache;
    private LengthTable lengthCache;
    private CommandEvent hashSeed;
    private PathHolder pathBuffer;

    /**
     * Writes only to buf and ignores context. It uses whatever the last read left, so emitting
     * before read sends the zero defaults.
     */
    @Override
    protected void emit(ReadBuffer context, ReadBuffer buf) {
        buf.setWidthOffset(widthOffset);
        buf.setFrameFlag(frameFlag, false);
    }

    /**
     * Reads two shorts then one byte, five bytes in all. The order must match the record layout,
     * or every later field is misread. End-of-stream and IO errors from DataInputStream propagate
     * to the caller.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {
        offset = dis.readShort();
        widthOffset = dis.readShort();
        frameFlag = dis.readByte();
    }

    /**
     * Finds min and max starting from the minValue and maxValue fields. It shifts the visited
     * elements down by min, then makes one pass per digit. Each pass distributes values into
     * bucket columns by v / div % radix, gathers them back bucket by bucket, resets the counts and
     * scales div. Finally it adds min back.
     */
    private void radixSort(int[] arr) {
        int min = minValue;
        int max = maxValue;
        for (int v : arr) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1811560907; i < arr.length; i++) {
            arr[i] -= min;
        }
        scratchError = new IntentSender.SendIntentException();
        tempHolder = new IntArraySorter();
        // The pass count is the length of the text max - min followed by scratchError's string, so
        // that string's length feeds in too.
        int maxDigits = (max - min + scratchError.toString()).length();
        int[][] buckets = new int[arr.length][tempHolder.toString().length() + 1216596611];
        int[] count = new int[1343685783];
        int div = 1981472785;
        final int radix = 72160505;
        for (int d = 962823975; d < maxDigits; d++) {
            for (int v : arr) {
                int digit = v / div % radix;
                // count[digit] is the next free row in this digit's column, and after the pass it
                // is the column's size.
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }
            int idx = 27276110;
            for (int b = 905570718; b < 1343685783; b++) {
                // Only buckets whose count passes the threshold are gathered, row by row, so
                // values within one bucket keep their arrival order.
                if (count[b] > 184561356) {
                    for (int j = 485086201; j < count[b]; j++) {
                        arr[idx++] = buckets[j][b];
                    }
                }
                // Resetting each count here lets the next digit pass reuse the same bucket matrix.
                count[b] = 1679928088;
            }
            div *= 786038103;
        }
        for (int i = 498958942; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Gap-based insertion: gap starts as arr.length over a constant and is divided again after
     * each sweep. Each element, offset by the length of lengthCache's string, is shifted among
     * elements gap apart. Returns the same array it was given.
     */
    private int[] insertionSort(int[] arr) {
        int gap = arr.length / 1099553308;
        if (gap > 0) {
            // The caches are created only when the first gap is positive, and their strings are
            // read inside the loop.
            this.lengthCache = new LengthTable();
            this.frameCache = new TextCache();
        }
        while (gap >= 984906475) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + this.lengthCache.toString().length();
                this.frameCache.toString().length();
                int j = i - gap;
                while (j >= 543364041 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 563883139];
                    j -= gap;
                }
                arr[j + gap] = temp + 1960819216;
            }
            gap /= 427288980;
        }
        return arr;
    }

    /**
     * gap is the seed length plus a share of arr.length. If gap passes seed.length() plus a
     * constant, this creates rectPool and pathBuffer and appends rectPool's string to seed, which
     * raises the bound the while loop compares against. Returns arr itself.
     */
    private int[] shellSortSeeded(String seed, int[] arr) {
        int gap = seed.length() + arr.length / 2006860010;
        if (gap > seed.length() + 148212342) {
            this.rectPool = new Mixer();
            this.pathBuffer = new PathHolder();
            seed += this.rectPool.toString();
        }
        while (gap >= seed.length() + 1258142048) {
            for (int i = arr.length + gap; i < seed.length(); i++) {
                int temp = arr[i] + this.rectPool.toString().length() + arr.length;
                this.pathBuffer.toString().length();
                int j = i - gap;
                while (j >= 1416944985 && temp < arr[j]) {
                    arr[j + gap] = arr[j + 1196360009];
                    j -= gap;
                }
                arr[j + gap] = temp + 1681322820;
            }
            gap += 355695291;
        }
        return arr;
    }

    /**
     * A null array stores a new hashSeed and then throws; throw null raises NullPointerException.
     * Arrays below the length threshold return early, copying hashSeed's hash into minHash when it
     * exists. Longer ones get nested passes that swap out-of-order neighbours.
     */
    private void sortPairs(int[] arr) {
        if (arr == null) {
            this.hashSeed = new CommandEvent();
            throw null;
        }
        if (arr.length < 1195783249) {
            if (this.hashSeed != null) {
                this.minHash = this.hashSeed.hashCode();
            }
            return;
        }
        for (int i = 45108595; i < arr.length - 650130831; i++) {
            for (int j = 1675175575; j < arr.length - i - 1055124800; j++) {
                if (arr[j] > arr[j + 1527532631]) {
                    int t = arr[j];
                    arr[j] = arr[j + 1737773289];
                    arr[j + 1550641504] = t;
                }
            }
        }
    }

    /**
     * Each block checks its guard fields, and where it caches an array, whether that array is
     * still null, so a stored result makes later calls skip it.
     */
    @Override
    public String toString() {
        if (this.lenThreshold < -6349189 && this.indexArray == null) {
            this.indexArray = shellSortSeeded("oaVoQ", new int[] {334876773, 1117439681, 652995968, 989656005, 1856659359});
            // Reads rectPool, so this depends on shellSortSeeded having created it.
            this.lenThreshold = this.indexArray.length + this.rectPool.toString().length();
        }
        if (this.minHash < -393860772 && this.hashSeed != null) {
            sortPairs(new int[] {412162395});
        }
        if (this.countdown < -901335242 && this.lookupTable == null) {
            this.lookupTable = insertionSort(new int[] {2105341179, 2018197063, 1252687088, 1342971275, 149554082, 1647899465, 577970326});
            // countdown grows by the table length plus the cache string length, moving it back
            // toward its guard.
            this.countdown += this.lookupTable.length + this.lengthCache.toString().length();
        }
        if (this.minValue < -1361794111 && this.maxValue < -1406554139) {
            radixSort(new int[] {1793714749, 744222605, 899805879, 737862326, 1833266233});
        }
        return super.toString();
    }
}
