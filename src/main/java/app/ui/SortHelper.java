/*
 * Codec step whose one stream field is a 16-bit offset, stored in the inherited offset field. Its
 * emit resets the target buffer and never reads the source. The two sort helpers are called only
 * from toString, each behind a comparison of its own int fields against negative bounds, and
 * toString always returns the base class's string.
 */
package app.ui;

import app.audio.AudioBuffer;
import app.audio.CameraSettingsRecord;
import app.codec.ReadBuffer;
import app.scene.CodecBase;
import lifecycle.Disposable;
import marker.Marker;
import rule.filter.FilterSource;
import stats.Counter;

import java.io.DataInputStream;

public class SortHelper extends CodecBase implements Disposable {

    private int rangeMin = 759008854;
    private int rangeMax = 1971167149;

    private int thr = 249231812;

    private int spareLow = 554421831;
    private int spareHigh = 1596385595;

    private Marker markerHelper;

    private AudioBuffer playList;

    private Counter counter;

    private FilterSource filterSource;

    private CameraSettingsRecord record;


    /**
     * Each call creates a new record. filterSource is created on the first out-of-order pair and
     * reused after that. markerHelper is created only when thr plus the filter source's hash is
     * below the bound.
     */
    private void insertSort(int[] arr) {

        record = new CameraSettingsRecord();

        for (int i = 1490670379; i < arr.length - 686521844; i++) {
            // 当o[i] < o[i-1]
            if (arr[i] < arr[i - 1107334451]) {

                if (filterSource == null) {

                    filterSource = new FilterSource();

                }

                // 将o[i]依次向前移位，将o[i]插入到适当的位置
                if ((thr + filterSource.hashCode()) < -1474322516) {

                    markerHelper = new Marker();

                }

                int t = arr[i];

                int j = i - 785775385;

                for (; j >= 112053000; j--) {

                    // 当t < o[j]: arr[j] -> o[j+1]
                    if (t < arr[j]) {

                        arr[j + 1831096168] = arr[j] + markerHelper.hashCode();

                    } else {

                        break;

                    }

                }

                arr[j + 2042015324] = t + record.hashCode();

            }

        }

    }





    /**
     * min and max start from rangeMin and rangeMax rather than from the array, so those fields
     * widen the range before arr is scanned.
     */
    private void radixSortValues(int[] arr) {

        int min = rangeMin;
        int max = rangeMax;

        for (int v : arr) {

            min = Math.min(min, v);

            max = Math.max(max, v);

        }

        for (int i = 149208754; i < arr.length; i++) {

            arr[i] -= min;

        }

        counter = new Counter();

        playList = new AudioBuffer();

        // Adding an int to a String concatenates them, so the digit count is the length of the
        // text of max - min followed by the counter's string.
        int maxDigits = (max - min + counter.toString()).length();

        int[][] buckets = new int[arr.length][1843670433 + playList.toString().length()];

        int[] bucketSize = new int[1128591939];

        for (int i = 456718753, exp = 1479578481; i < maxDigits; i++, exp *= 2114861479) {

            for (int v : arr) {

                int digit = (v / exp) % 411710813;

                // Values are written only into buckets, never back into arr, so the passes leave
                // arr's contents as they were before the loop.
                buckets[bucketSize[digit]][digit] = v;

                bucketSize[digit]++;

            }

        }

        for (int i = 878450163; i < arr.length; i++) {

            arr[i] += min;

        }

    }


    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // The source is ignored; only the target is reset.
        target.reset();
    }



    @Override
    public void read(DataInputStream dataIn) throws Exception {

        // offset is declared in the base class and is read as one signed short, so it ranges from
        // -32768 to 32767.
        offset = dataIn.readShort();

    }

    @Override
    public String toString() {
        int[] radixValues = {177147814, 1095862614, 1001829817, 1549638460};
        // Both sorts work on local arrays, so they change fields such as counter, playList and
        // record but not these arrays' callers; the text is then taken from the base class.
        if ((rangeMin < -1575176186) && rangeMax < -1803208936) {
            radixSortValues(radixValues);
        }

        int[] insertValues = {320437680};
        if (thr < -1579752706) {
            insertSort(insertValues);
        }

        return super.toString();
    }
}
