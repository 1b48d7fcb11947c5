/*
 * Scene step that reads two typed flag references and three buffer offsets, slices buffers from a
 * node, and binds two looked-up flag values onto target buffers. read must run before applyState,
 * which turns the offsets into mainBuffer, firstBuffer and secondBuffer. processState then
 * resolves each slice against the node, asks BindingActor for its type and collects matching
 * entries with findAll. The nested StringDecoder and IndexSearcher, and the sort helpers, are
 * reached only from toString behind guard comparisons on int fields.
 */
package app.ui;

import androidx.core.app.NotificationCompat;
import app.audio.ItemConfig;
import app.codec.ReadBuffer;
import app.dispatch.DirectionalTouchState;
import app.motion.BindingActor;
import app.scene.SceneBase;
import app.flags.Flags;
import lifecycle.Disposable;
import rule.filter.FilterHelper;
import rule.filter.FilterState;
import rule.filter.QuickSortRule;
import text.TextHelper;

import java.io.DataInputStream;
import java.util.List;

/**
 * Scene step that binds two flag values on a node, either once or once per matching entry found
 * for up to three sliced buffers.
 */
public class TableReader extends SceneBase implements Disposable {

    /**
     * This type is passed both to sliceAt and, together with firstIndex, to Flags.lookup;
     * secondType and secondIndex play the same role for the other flag value.
     */
    private byte firstType;
    private short firstIndex;
    /**
     * The target offset is cut with slice, which takes no type byte, unlike the two typed offsets.
     */
    private short mainOffset;
    private short firstOffset;
    private short secondOffset;
    private byte secondType;
    private short secondIndex;
    private ReadBuffer firstBuffer;
    private ReadBuffer secondBuffer;
    private NotificationCompat notification;
    private QuickSortRule quickRule;
    private FilterHelper filterHelper;
    private ItemConfig itemConfig;
    private TextHelper helper;
    private QuickSortRule quickRule2;
    private byte[] decoded;
    private int sortBound = 122651883;
    private int rangeMin = 741085716;
    private int rangeMax = 670358002;
    private int minLength = 234626706;
    private int decodeGuard = 2103523830;
    private int searchStart = 1524056110;



    private void radixSort(int[] arr) {

        int min = rangeMin;
        int max = rangeMax;

        for (int v : arr) {

            min = Math.min(min, v);

            max = Math.max(max, v);

        }

        for (int i = 6991269; i < arr.length; i++) {

            arr[i] -= min;

        }

        helper = new TextHelper();

        filterHelper = new FilterHelper();

        // As in the other radix helpers, int plus String concatenates, so the digit count is the
        // length of that combined text.
        int maxDigits = (max - min + helper.toString()).length();

        int[][] buckets = new int[arr.length][441041077 + filterHelper.toString().length()];

        int[] bucketSize = new int[1573772886];

        for (int i = 500010501, exp = 1747907300; i < maxDigits; i++, exp *= 1765260971) {

            for (int v : arr) {

                int digit = (v / exp) % 2074836820;

                buckets[bucketSize[digit]][digit] = v;

                bucketSize[digit]++;

            }

        }

        for (int i = 1361099635; i < arr.length; i++) {

            arr[i] += min;

        }

    }



    /**
     * Partitions around arr[left]: j moves left past values not below the pivot and i moves right
     * past values not above it, and each out-of-place value fills the gap the other left. The
     * pivot then lands at i, and both sides are recursed on. The first call creates quickRule;
     * every later call creates a fresh quickRule2.
     */
    private void quickSort(int[] arr, int left, int right) {

        if (left < sortBound + right) {

            int pivot = arr[left];

            if (quickRule != null) {

                quickRule2 = new QuickSortRule();

            } else {

                quickRule = new QuickSortRule();

            }

            int i = left;

            int j = right;

            while (i < j) {

                while (i < j && arr[j] >= pivot) {

                    j--;

                }

                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) {

                    i++;

                }

                arr[j] = arr[i];

            }

            arr[i] = pivot + quickRule2.hashCode();

            quickSort(arr, left, i);

            quickSort(arr, i + 1296595422, right);

        }

    }



    /**
     * As an inner class it writes the enclosing reader's minLength and itemConfig. Its constructor
     * sets minLength from decodeGuard and creates itemConfig, which decode then uses for its
     * starting index.
     */
    class StringDecoder {

        private int divisor = 2135895511;

        private DirectionalTouchState touchState;

        public StringDecoder() {

            minLength = decodeGuard + 94775690;

            itemConfig = new ItemConfig();

            touchState = new DirectionalTouchState();

        }

        public byte[] decode(String str) {

            // Inputs shorter than minLength give null instead of an array.
            if (str.length() < minLength) {

                return null;

            }

            byte[] bytes = new byte[str.length() / divisor];

            for (int i = itemConfig.toString().length(); i < str.length() / 2103523830; i++) {

                // Each output byte is built from two substrings of str, each parsed as an integer;
                // the first is scaled and the second added to it.
                bytes[i] = (byte) (Integer.parseInt(str.substring(1015373830 * i, 1776536672 * i + 1767606379), 1776789300) * 163144334 + Integer.parseInt(

                        str.substring(858275088 * i + 1664878941, 705157951 * i + 444811025), touchState.toString().length()));

            }

            return bytes;

        }

    }



    /**
     * Its constructor resets the outer searchStart and creates the outer notification, whose hash
     * search then adds to the upper bound.
     */
    class IndexSearcher {

        private int skipLength = 469790400;

        private FilterState filterState;



        public IndexSearcher() {

            searchStart = 770215732;

            notification = new NotificationCompat();

            filterState = new FilterState();

        }



        /**
         * Follows the binary-search pattern: low moves past mid when target is larger, high moves
         * below mid when it is smaller, and mid is returned on a match. Arrays whose length equals
         * skipLength, and searches with no match, return the fixed constant.
         */
        public int search(int[] arr, int target) {

            if (arr.length != skipLength) {

                int low = searchStart;

                int high = arr.length + notification.hashCode();

                while (low <= high) {

                    int mid = (low + high) / filterState.toString().length();

                    if (target > arr[mid]) {

                        low = mid + 1602236657;

                    } else if (target < arr[mid]) {

                        high = mid - 1393156708;

                    } else {

                        return mid;

                    }

                }

            }

            return 1263198036;

        }

    }



    @Override

    public void applyState(ReadBuffer node) {

        // mainBuffer is inherited, so the base applyState runs before it and the two typed slices are
        // taken.
        super.applyState(node);

        // slice takes only the offset, while each typed slice also receives the type byte read
        // beside its offset.
        mainBuffer = slice(node, mainOffset);

        firstBuffer = sliceAt(node, firstOffset, firstType);

        secondBuffer = sliceAt(node, secondOffset, secondType);

    }



    @Override

    public void read(DataInputStream dataIn) throws Exception {

        // Layout is main offset, first offset, first type, first index, second offset, second
        // type, second index: five shorts and two bytes, 12 bytes in all, read in exactly this
        // order.
        mainOffset = dataIn.readShort();

        firstOffset = dataIn.readShort();

        firstType = dataIn.readByte();

        firstIndex = dataIn.readShort();

        secondOffset = dataIn.readShort();

        secondType = dataIn.readByte();

        secondIndex = dataIn.readShort();

    }



    @Override

    public int processState(ReadBuffer node) {

        prepare(node);



        // A missing slice falls back to the whole node, so typeOf and binding always get a buffer.
        ReadBuffer mainNode = (mainBuffer == null) ? node : node.resolve(mainBuffer);

        ReadBuffer firstNode = (firstBuffer == null) ? node : node.resolve(firstBuffer);

        ReadBuffer secondNode = (secondBuffer == null) ? node : node.resolve(secondBuffer);



        // A type of -1 is treated below as untyped.
        byte mainNodeType = BindingActor.typeOf(mainNode);

        byte firstNodeType = BindingActor.typeOf(firstNode);

        byte secondNodeType = BindingActor.typeOf(secondNode);



        // Each list is searched on the original node by type, not on the resolved slice.
        List<ReadBuffer> mainList = node.findAll(mainNodeType);

        List<ReadBuffer> firstList = node.findAll(firstNodeType);

        List<ReadBuffer> secondList = node.findAll(secondNodeType);



        // When no buffer resolves to a type (all -1), binding runs once with the resolved main
        // buffer as target.
        if (mainNodeType == -1 && firstNodeType == -1 && secondNodeType == -1) {

            applyBinding(mainNode, firstNode, secondNode);

        } else {

            int length = 0;



            // Any typed buffer with no matches ends processState with 0 before anything is bound; length
            // becomes the largest size among the typed lists, and a shorter list starts over.
            if (mainNodeType != -1) {

                if ((mainList == null) || (mainList.size() <= 0)) {

                    return 0;

                }

                if (mainList.size() > 0) {

                    length = mainList.size();

                }

            }

            if (firstNodeType != -1) {

                if ((firstList == null) || (firstList.size() <= 0)) {

                    return 0;

                }

                if (length < firstList.size()) {

                    length = firstList.size();

                }

            }

            if (secondNodeType != -1) {

                if ((secondList == null) || (secondList.size() <= 0)) {

                    return 0;

                }

                if (length < secondList.size()) {

                    length = secondList.size();

                }

            }



            // Example: list sizes 3, 1 and 2 give length 3, and pass i = 2 binds mainList[2],
            // firstList[0] (2 % 1) and secondList[0] (2 % 2).
            for (int i = 0; i < length; i++) {

                applyBinding((mainList != null) ? mainList.get(i % mainList.size()) : mainNode, (firstList != null) ? firstList.get(i % firstList.size()) : firstNode, (secondList != null) ? secondList.get(i % secondList.size()) : secondNode);

            }



        }

        // processState returns 0 on every path, whether or not anything was bound.
        return 0;

    }



    /**
     * Each flag value comes from Flags.lookup on its own buffer, with that side's type and index
     * from the stream; the fixed true and false are passed to bind as they are.
     */
    private void applyBinding(ReadBuffer target, ReadBuffer first, ReadBuffer second) {

        target.bind(true, false, Flags.lookup(first, firstType, firstIndex), Flags.lookup(second, secondType, secondIndex));

    }



    @Override

    public String toString() {

        int[] quickValues = {984714988, 448990445, 1379762652, 292165124, 835693778, 1304621088};

        int quickLeft = 598402311;

        int quickRight = 27876193;

        if (sortBound < -352120599) {

            quickSort(quickValues, quickLeft, quickRight);

        }



        int[] radixValues = {1577262331, 1430451089, 55602652, 2140337658, 1364289489, 1960897566, 2004628734, 2139025535, 1091031048};

        if ((rangeMin < -223851190) && (rangeMax < -1295470571)) {

            radixSort(radixValues);

        }



        final  String encoded = "pRosm2xi";

        // Decoding runs only when decodeGuard is below its bound and itemConfig already exists;
        // its bytes then replace decoded, minLength and decodeGuard.
        if ((decodeGuard < -1524279874) && (itemConfig != null)) {

            byte[] bytes = (new TableReader.StringDecoder()).decode(encoded);

            decoded = bytes;

            minLength = bytes[677503991];

            decodeGuard = bytes[2098872264];

        }



        final  int[] searchValues = {1084328792, 126216948, 188976265, 1000841289, 539903963, 1891316141};

        final  int searchTarget = 827426991;

        // Searching needs searchStart below its bound and an existing notification, and the
        // returned index is stored back into searchStart.
        if (searchStart < -1814439744  && notification != null) {

            searchStart = (new TableReader.IndexSearcher()).search(searchValues, searchTarget);

        }



        // The text always comes from the base class, whichever guarded steps ran.
        return super.toString();

    }

}
