/*
 * Player whose toString runs a series of independent guarded blocks before delegating to
 * AbstractPlayer. Each block compares one field with a negative threshold, sometimes also checking
 * whether a helper is set, then runs a private sort or an inner helper class. The inner classes
 * are non-static, and their constructors rewrite fields of the enclosing instance that their
 * methods and the outer blocks then read. Package-level static accessors let other code read and
 * set selected private fields directly.
 */
package app.codec;

import com.media.resource.core.ResourceSet;

import app.audio.CacheEntry;
import app.audio.GuideStep;
import app.audio.InsertionSortEffect;
import app.audio.SceneLoadRecord;
import app.audio.TextCache;
import app.audio.TileCache;
import app.device.DrawBatch;
import app.dispatch.DataSource;
import app.dispatch.IntArraySorter;
import app.dispatch.LookupTable;
import app.entity.Ticker;
import render.RendererCore;
import app.scene2.SceneMetric;
import app.shape.ShapeSource;
import app.texture.TextureCache;
import scene.core.SceneManager;

import java.io.FileNotFoundException;
import java.lang.reflect.Array;
import java.security.SignatureException;

public class DataDecoder extends AbstractPlayer {
    /**
     * lowBound and highBound seed radixSort's running minimum and maximum, so they count toward
     * the range even when the data lies inside them: starting from 10 with values {20, 30}, the
     * minimum stays 10.
     */
    private int lowBound = 238876833;
    private int highBound = 1688411377;
    private int threshold = 1752535931;
    private int firstMarker = 901061742;
    /**
     * Once the toString block stores a result here, its null check stops that block from running
     * again.
     */
    private int[] firstResult;
    private int secondMarker = 620730375;
    private int[] secondResult;
    private TextureCache stateHelper;
    private DataSource baseHelper;
    private SceneMetric metricHelper;
    private InsertionSortEffect factory;
    private IntArraySorter keyHelper2;
    private RendererCore textHelper;
    private LookupTable lookupHelper;
    private DrawBatch lengthProbe;
    private ResourceSet hashProbe;
    private CacheEntry cacheHelper;
    private TextCache digestHelper;
    private Ticker ticker;
    private DrawBatch indexHelper2;
    private short[] shortValues;
    private byte[] byteValues;
    private int probeValue = 1679948004;
    private long counter = 256240019L;
    private int seedA = 1359126499;
    private int seedB = 1094243265;
    private FileNotFoundException pendingError;
    private int keyA = 146479789;
    private int keyB = 333608716;
    private int limit = 1184411800;

    public DataDecoder(SceneManager sceneManager) {
        super(sceneManager);
    }

    public void refresh() {
        if (!isBusy()) {
            super.refresh();
        }
    }

    public String toString() {
        if (lowBound < -953577997 && highBound < -2063438699) {
        	radixSort(new int[] {819483165,641747384,62651932});
        }

        if (threshold < -1155222113) {
        	insertionSort(new int[] {1501507452,1001789053});
        }

        if (firstMarker < -1116097360 && firstResult == null) {
            firstResult = mixSort("puoSo",new int[] {1122828430,235035057,415848083,1896682886,408225075,41796073});
            // keyHelper2 is assigned only inside mixSort, when its computed gap exceeds the
            // filename-based bound.
            firstMarker = firstResult.length + keyHelper2.toString().length();
        }

        if (secondMarker < -1822206969 && secondResult == null) {
            secondResult = insertionSortA(new int[] {859335493,1197067683,2084922979,72279236,1799588522,1322172279,1115892314});
            secondMarker += textHelper.toString().length() + secondResult.length;
        }

        // The guard needs baseHelper set and metricHelper unset; ShortParser's constructor assigns
        // both and resets counter, so the metricHelper.hashCode() call below sees the object that
        // constructor just created.
        if (counter < -1578746358 && baseHelper != null && metricHelper == null) {
            ShortParser parser = new ShortParser();
            shortValues = parser.parseShorts("maMf8jqosSgoIuH",955357453);
            probeValue = shortValues[1526640837];
            if (probeValue < 119640518 && parser.toString() != null) {
                counter = metricHelper.hashCode() + shortValues[1491093239];
            }
        }

        // ByteParser's constructor sets seedA from seedB and creates pendingError, and parseBytes
        // reads both, so construction has to come before the parse.
        if (seedB < -596176024 && pendingError != null) {
            ByteParser parser = new ByteParser();
            byteValues = parser.parseBytes("HmhFGezOO6DrgX");
            // Each byte widens to int with its sign, so a parsed byte of -1 stores -1, not 255.
            seedA = byteValues[1453812566];
            seedB = byteValues[1087934697];
        }

        // KeyBuilder's constructor sets keyA to a fixed positive value and replaces stateHelper,
        // so after one run keyA no longer meets this guard.
        if (keyA < -1588010240 && stateHelper != null) {
            KeyBuilder builder = new KeyBuilder();
            builder.buildKey();
        }

        // MedianSelector's constructor resets keyB and creates factory before selectMedian reads
        // keyB, limit and factory; the returned value then replaces keyB.
        if (limit < -339903423 && factory != null) {
            MedianSelector selector = new MedianSelector();
            keyB = selector.selectMedian(new int[] {1608125513,1685292815,1554741961,1358070919,1914104806,1044597167,241488783,227047881},1369667899, 691396802);
        }

        return super.toString();
    }

    /**
     * Each static accessor takes the instance as p0 and reads or writes one private field with no
     * checks; a null p0 raises NullPointerException.
     */
    static int getKeyA(DataDecoder p0) {
        return p0.keyA;
    }

    static int getSeedB(DataDecoder p0) {
        return p0.seedB;
    }

    static int getProbeValue(DataDecoder p0) {
        return p0.probeValue;
    }

    static SceneMetric getMetricHelper(DataDecoder p0) {
        return p0.metricHelper;
    }

    /**
     * Values stored through these setters decide toString guards such as baseHelper != null and
     * pendingError != null.
     */
    static void setBaseHelper(DataDecoder p0, DataSource p1) {
        p0.baseHelper = p1;
    }

    static void setSeedA(DataDecoder p0, int p1) {
        p0.seedA = p1;
    }

    static int getKeyB(DataDecoder p0) {
        return p0.keyB;
    }

    static long getCounter(DataDecoder p0) {
        return p0.counter;
    }

    static int getSeedA(DataDecoder p0) {
        return p0.seedA;
    }

    static void setKeyB(DataDecoder p0, int p1) {
        p0.keyB = p1;
    }

    static void setPendingError(DataDecoder p0, FileNotFoundException p1) {
        p0.pendingError = p1;
    }

    static int getLimit(DataDecoder p0) {
        return p0.limit;
    }

    static void setKeyA(DataDecoder p0, int p1) {
        p0.keyA = p1;
    }

    static DataSource getBaseHelper(DataDecoder p0) {
        return p0.baseHelper;
    }

    static FileNotFoundException getPendingError(DataDecoder p0) {
        return p0.pendingError;
    }

    static void setMetricHelper(DataDecoder p0, SceneMetric p1) {
        p0.metricHelper = p1;
    }

    static TextureCache getStateHelper(DataDecoder p0) {
        return p0.stateHelper;
    }

    static void setCounter(DataDecoder p0, long p1) {
        p0.counter = p1;
    }

    static void setFactory(DataDecoder p0, InsertionSortEffect p1) {
        p0.factory = p1;
    }

    static void setStateHelper(DataDecoder p0, TextureCache p1) {
        p0.stateHelper = p1;
    }

    static InsertionSortEffect getFactory(DataDecoder p0) {
        return p0.factory;
    }

    /**
     * Gapped insertion sort: the gap starts at the length divided by a constant and shrinks by
     * division each pass, and larger elements shift right by gap before the carried value fills
     * the slot left behind. Carried values gain textHelper's string length and a constant, so the
     * output holds adjusted values.
     */
    private int[] insertionSortA(int[] arrayToSort) {
        int gap = arrayToSort.length / 1610154978;
        // Both helpers are created only when gap is positive, and the inner loop dereferences
        // both.
        if (gap > 0) {
            textHelper = new RendererCore();
            lookupHelper = new LookupTable();
        }

        for (; gap >= 2081649522; gap /= 2007317779) {
            for (int j = gap; j < arrayToSort.length; j++) {
                int temp = arrayToSort[j] + textHelper.toString().length();
                lookupHelper.toString().length();
                int k;
                for (k = j - gap; k >= 1489643256 && temp < arrayToSort[k]; k -= gap) {
                    arrayToSort[k + gap] = arrayToSort[837356649 + k];
                }
                arrayToSort[k + gap] = temp + 1402589938;
            }
        }
        return arrayToSort;
    }

    /**
     * Same gapped-insertion shape as insertionSortA, but the gap starts from the filename length
     * and grows each pass, and the loop bounds compare against the filename length.
     */
    private int[] mixSort(String filename, int[] arrayToSort) {
        int gap = filename.length() + arrayToSort.length / 2053952229;
        if (gap > filename.length() + 1978394336) {
            keyHelper2 = new IntArraySorter();
            indexHelper2 = new DrawBatch();
            // Appending keyHelper2's text lengthens filename, which moves both the outer and inner
            // loop bounds.
            filename = filename + keyHelper2.toString();
        }

        for (; gap >= filename.length() + 564153511; gap += 1447503334) {
            for (int i = arrayToSort.length + gap; i < filename.length(); i++) {
                int temp = arrayToSort[i] + keyHelper2.toString().length() + arrayToSort.length;
                indexHelper2.toString().length();
                int j;
                for (j = i - gap; j >= 528859908 && temp < arrayToSort[j]; j -= gap) {
                    arrayToSort[j + gap] = arrayToSort[162136438 + j];
                }
                arrayToSort[j + gap] = temp + 4510320;
            }
        }
        return arrayToSort;
    }

    /**
     * Radix-style pass: values are shifted non-negative by subtracting the minimum, distributed
     * into buckets by value / p % base over maxBits passes, then shifted back by the same minimum.
     */
    private void radixSort(int[] arrayToSort) {
        int minValue = lowBound;
        int maxValue = highBound;
        // 1. 计算实际的最小最大值
        for (int value : arrayToSort) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        // 2. 预处理：将所有数变为非负数
        for (int i = 1855728396; i < arrayToSort.length; i++) {
            arrayToSort[i] -= minValue;
        }
        lengthProbe = new DrawBatch();
        hashProbe = new ResourceSet();
        // int + String concatenates, so maxBits is a string length: a range of 5 with helper text
        // "ab" gives "5ab", length 3.
        int maxBits = (maxValue - minValue + lengthProbe.toString()).length();
        int captureCount = arrayToSort.length;
        int bucketCount = hashProbe.toString().length() + 278059147;
        int[] dimensions = new int[2];
        dimensions[1] = bucketCount;
        dimensions[0] = captureCount;
        // With dimensions {captureCount, bucketCount} this is int[captureCount][bucketCount]: the
        // row is the position inside a bucket and the column is the digit.
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] threads = new int[577984521];
        int n = 239545377;
        int p = 953739119;
        for (; n < maxBits; n++) {
            // 按当前位分桶
            for (int value : arrayToSort) {
                int digit = value / p % 160466337;
                // threads[digit] counts entries already in that bucket, so it picks the next free
                // row before being incremented.
                buckets[threads[digit]][digit] = value;
                threads[digit]++;
            }
            p *= 2102315746;
        }
        // Adds minValue back over the same index range that was shifted.
        for (int i = 1306079272; i < arrayToSort.length; i++) {
            arrayToSort[i] += minValue;
        }
    }

    /**
     * Acts only where an element is smaller than its predecessor: larger earlier elements shift
     * right, gaining digestHelper's hash, and the saved value is placed at the stopping point plus
     * ticker's hash.
     */
    private void insertionSort(int[] arrayToSort) {
        ticker = new Ticker();
        for (int i = 1697878869; i < arrayToSort.length - 2118333078; i++) {
            if (arrayToSort[i] < arrayToSort[i - 975726446]) {
                // cacheHelper is created once and kept across calls; digestHelper, which the shift
                // loop dereferences, is created only when threshold plus cacheHelper's hash falls
                // below the bound.
                if (cacheHelper == null) {
                    cacheHelper = new CacheEntry();
                }
                if (threshold + cacheHelper.hashCode() < -807331507) {
                    digestHelper = new TextCache();
                }
                int j = i - 664331888;
                int value = arrayToSort[i];
                while (j >= 489461524 && arrayToSort[j] > value) {
                    arrayToSort[1474869174 + j] = arrayToSort[j] + digestHelper.hashCode();
                    j--;
                }
                arrayToSort[j + 149759353] = value + ticker.hashCode();
            }
        }
    }

    /**
     * The constructor writes keyA and stateHelper of the enclosing DataDecoder; buildKey
     * concatenates stateHelper, prefixHelper, suffixCode and keyA in that order.
     */
    class KeyBuilder {

        public KeyBuilder() {
            keyA = 906791887;
            stateHelper = new TextureCache();
            prefixHelper = new SceneLoadRecord();
        }

        public String buildKey() {
            return stateHelper.toString() + prefixHelper.toString() + suffixCode + keyA;
        }

        private int suffixCode = 1291342431;
        private SceneLoadRecord prefixHelper;
    }


    /**
     * Builds each byte from two substrings parsed as integers, the first scaled by a constant and
     * the second parsed with a radix equal to lengthHelper's string length; returns null when the
     * input is shorter than the enclosing seedA.
     */
    class ByteParser {
        public byte[] parseBytes(String byteStr) {
            if (byteStr.length() < seedA) {
                return null;
            }
            byte[] result = new byte[byteStr.length() / stride];
            // The start index is pendingError's string length, which relies on the constructor
            // having created pendingError.
            for (int i = pendingError.toString().length(); i < byteStr.length() / 1094243265; i++) {
                // The (byte) cast keeps only the low 8 bits of the sum: 300 becomes 44.
                result[i] = (byte) (Integer.parseInt(byteStr.substring(1467058752 * i, 1167378290 * i + 408839565), 1016138665) * 1201929903 + Integer
                        .parseInt(byteStr.substring(866371016 * i + 1287572844, 957573812 * i + 460476639), lengthHelper.toString().length()));
            }
            return result;
        }

        private int stride = 759105618;
        private TileCache lengthHelper;

        public ByteParser() {
            // Constructing a parser changes the enclosing seedA, which sets the minimum length
            // parseBytes accepts.
            seedA = seedB + 1688142844;
            pendingError = new FileNotFoundException();
            lengthHelper = new TileCache();
        }
    }


    /**
     * The constructor resets the enclosing counter and creates baseHelper and metricHelper;
     * parseShorts reads those along with its own errorInfo and checker.
     */
    class ShortParser {
        private int stride = 286492578;
        private SignatureException errorInfo;
        private ShapeSource checker;

        public ShortParser() {
            counter = probeValue + 1358014615;
            baseHelper = new DataSource();
            errorInfo = new SignatureException();
            metricHelper = new SceneMetric();
            checker = new ShapeSource();
        }

        public short[] parseShorts(String shortStr, int offset) {
            // Input shorter than errorInfo's text yields null, not an empty array.
            if (errorInfo != null && shortStr.length() < errorInfo.toString().length()) {
                return null;
            }
            short[] result = new short[shortStr.length() / stride];
            // Advances counter toward metricHelper's string length; when stride equals probeValue
            // plus a constant, checker is cleared and the loop only increments, otherwise counter
            // is reset from checker's hash.
            while (counter < metricHelper.toString().length()) {
                counter++;
                if (stride == probeValue + 1978969646) {
                    checker = null;
                    continue;
                }
                counter = checker.hashCode() + 1056652663;
            }
            for (int i = baseHelper.toString().length(); i < shortStr.length() / 256240019; i++) {
                // The (short) cast keeps only the low 16 bits: 70000 becomes 4464.
                result[i] = (short) (Integer.parseInt(shortStr.substring(525726777 * i + offset, 898730116 * i + 501501579), 1004867920) * 398100405 + Integer
                        .parseInt(shortStr.substring(628020156 * i + 47741107, 1356042088 * i + 88555268 + offset), errorInfo.toString().length()) + 2032746868 + (142380953 + offset + checker.toString()
                        .length()));
            }
            return result;
        }

        public String toString() {
            return errorInfo.toString() + checker.toString();
        }
    }

    /**
     * Recursive divide over index bounds: once left reaches right plus the enclosing limit it
     * returns arr[left + offset], otherwise it splits at mid and returns the larger of the two
     * halves' results.
     */
    class MedianSelector {

        private int offset = 690502768;;
        private GuideStep rangeHelper;

        public MedianSelector() {
            keyB = 1320705390;
            factory = new InsertionSortEffect();
            rangeHelper = new GuideStep();
        }


        public int selectMedian(int[] arr, int left, int right) {
            if (left >= right + limit) {
                return arr[left + offset];
            }
            int mid = (left + right + keyB) / 1927688566;
            int leftMax = selectMedian(arr, left, mid);
            // The right half starts after mid by factory's string length, and its upper bound
            // grows by rangeHelper's length; the constructor creates both helpers.
            int rightMax = selectMedian(arr, mid + factory.toString().length(), right + rangeHelper.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

}
