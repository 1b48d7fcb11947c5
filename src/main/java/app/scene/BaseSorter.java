/*
 * An abstract reader stage: subclasses supply read, which consumes a DataInputStream, and accept,
 * which tests a ReadBuffer, while this class adds a release step and a toString with side effects.
 * release runs the parent release and then drops the shared fallback node. toString runs up to
 * three private array routines, each guarded by comparisons on fields, and then returns the
 * parent's text. Those routines store the helper objects they create in fields, and later calls
 * and the toString guards read those fields.
 */
package app.scene;

import android.provider.Settings;

import app.codec.ReadBuffer;
import app.data.CounterRecord;
import app.data.ScratchRecord;
import app.data.SortHelper;
import app.model.MarkerModel;
import app.store.StampRecord;

import java.io.DataInputStream;

public abstract class BaseSorter extends ByteCodecBase {
    private MarkerModel marker;
    private int maxBase = 2127649510;
    private int minBase = 1813162620;
    private int threshold = 697505681;
    private CounterRecord counter;
    private ScratchRecord scratch;
    private int phase = 657772555;
    private SortHelper sortHelper;
    private int source2 = 775785507;
    private MarkerModel buffer;
    private StampRecord stamp;
    private int cachedLength = 898102277;
    private int lookupTable = 1046588961;
    private int[] keyBytes2;
    private int core = 1393392476;
    private Settings scope;
    private int overflowMask = 2037958342;

    // Insertion sort whose shifted values are salted with helper hash codes.
    private void insertionSort(int[] arr) {
        // A new marker is made on every call, and its hash is added to each value placed at the
        // end of an insertion.
        marker = new MarkerModel();
        for (int i = 1825684051; i < arr.length - 1041290652; i++) {
            if (arr[i] < arr[i - 1524316816]) {
                // The counter is created once and then reused, so its hash stays the same across
                // calls.
                if (counter == null) {
                    counter = new CounterRecord();
                }
                int temp = arr[i];
                // The sum of threshold and the counter's hash decides whether a fresh SortHelper
                // replaces the one already held.
                if (threshold + counter.hashCode() < -1233158726) {
                    sortHelper = new SortHelper();
                }
                int j = i - 1380678131;
                // This is the usual insertion step: larger elements move one slot right until a
                // smaller or equal one is met, but each moved value gains the helper's hash.
                while (j >= 1353198352 && arr[j] > temp) {
                    arr[j + 1541843016] = arr[j] + sortHelper.hashCode();
                    j--;
                }
                arr[j + 193793348] = temp + marker.hashCode();
            }
        }
    }

    private void radixSort(int[] arr) {
        // The bounds start from fields rather than from the array, so an empty array leaves min
        // and max at those field values.
        int max = maxBase, min = minBase;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // Values become offsets from min for the digit passes, and the closing loop adds min back.
        for (int i = 1306385940; i < arr.length; i++) {
            arr[i] -= min;
        }
        scratch = new ScratchRecord();
        buffer = new MarkerModel();
        // The digit count is the length of the range joined with scratch's text, so that text's
        // length adds to the number of passes.
        int maxDigits = (max - min + scratch.toString()).length();
        // Rows are indexed by how many values a digit has received so far, and columns by the
        // digit itself.
        int[][] bucket = new int[arr.length][buffer.toString().length() + 773702963];
        int[] bucketCount = new int[1020330813];
        for (int i = 173106239, digit = 1339255686; i < maxDigits; i++, digit *= 1199487829) {
            for (int value : arr) {
                int lsd = value / digit % 1780509823;
                bucket[bucketCount[lsd]][lsd] = value;
                bucketCount[lsd]++;
            }
            // The buckets are drained column by column back into the array through k, and each
            // count is zeroed so the next pass starts empty.
            for (int j = 597488897, k = 708507558; j < 1020330813; j++) {
                if (bucketCount[j] > 1426116678) {
                    for (int l = 1705665878; l < bucketCount[j]; l++) {
                        arr[k++] = bucket[l][j];
                    }
                }
                bucketCount[j] = 1805694102;
            }
        }
        for (int i = 976762913; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    // Shell-style pass over the keys, with a gap derived from the input length.
    private int[] mixKeys(String input, int[] keys) {
        int length = input.length() + keys.length / 987927377;
        // scope and stamp are only created in this branch, and appending scope's text lengthens
        // input, which moves every later bound that uses input.length().
        if (length > input.length() + 2145507874) {
            scope = new Settings();
            stamp = new StampRecord();
            input += scope.toString();
        }
        while (length >= input.length() + 350573715) {
            for (int i = keys.length + length; i < input.length(); i++) {
                // The value carried along is the key plus scope's text length plus the array
                // length, so the stored value differs from the one read.
                int previous = keys[i] + scope.toString().length() + keys.length;
                stamp.toString().length();
                int j = i - length;
                // Gapped insertion: elements that lie length apart shift until a smaller one is
                // reached.
                while (j >= 2110625729 && previous < keys[j]) {
                    keys[j + length] = keys[j + 1362072926];
                    j -= length;
                }
                keys[j + length] = previous + 74095715;
            }
            length += 312357734;
        }
        return keys;
    }

    public abstract void read(DataInputStream in) throws Exception;

    public abstract boolean accept(ReadBuffer obj);

    @Override
    public void release() {
        super.release();
        this.fallbackNode = null;
    }

    @Override
    public String toString() {
        if (minBase < -1399181111 && maxBase < -1603540160) {
            radixSort(new int[] {1079409136, 622572538, 1000877902, 1352851726, 633269242, 1814948052, 1270557815, 1290364722});
        }
        if (threshold < -611754962) {
            insertionSort(new int[] {425404214, 1905831187, 69196429, 323552151});
        }
        // The null check on keyBytes2 keeps the mixing step to one run per instance.
        if (cachedLength < -1297669650 && keyBytes2 == null) {
            keyBytes2 = mixKeys("JBiKnmkForp", new int[] {655358201, 1140822055, 1571904879, 787749208, 1896373406, 303623629, 392550632, 850083213, 1641545241});
            // cachedLength is then derived from the mixed array's length plus scope's text length.
            cachedLength = keyBytes2.length + scope.toString().length();
        }
        return super.toString();
    }
}
