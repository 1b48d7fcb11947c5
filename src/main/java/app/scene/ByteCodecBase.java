package app.scene;

import app.bytes.ByteData;
import app.codec.ReadBuffer;
import app.audio.RadixSortEffect;
import app.effect.BinarySearchEffect;
import app.service.PartitionMarker;

/**
 * Base holding the fallback node used by resolveAttr and an optional ResourceIndex.
 */
public abstract class ByteCodecBase extends BaseEventHandler {
    /**
     * Returned by resolveAttr for absent attributes. It may be null, for example after release.
     */
    protected ReadBuffer fallbackNode;

    /**
     * The object of the current run, set by prepare.
     */
    protected ReadBuffer readBuffer;
    private byte[] keyBytes;
    private int base = 1184543518;
    private int checkValue = 148840500;
    private int value = 1878743583;
    private int limit = 1068491375;
    private RadixSortEffect cipher;
    private BinarySearchEffect parser;
    private ResourceIndex resourceIndex;
    private PartitionMarker partitionMarker;
    private int mask = 1366651135;


    class ByteParser {
        private int divisor = 1775732950;
        private ByteData parser;

        /**
         * Constructing a ByteParser overwrites the enclosing instance's value and cipher.
         */
        public ByteParser() {
            value = checkValue + 1091966820;
            cipher = new RadixSortEffect();
            parser = new ByteData();
        }

        public byte[] parseBytes(String str) {
            // Returns null when the input is shorter than value.
            if (str.length() < value) {
                return null;
            }

            byte[] result = new byte[str.length() / this.divisor];
            for (int seed = cipher.toString().length(); seed < str.length() / 148840500; seed++) {
                result[seed] = (byte) (
                        Integer.parseInt(str.substring(949871611 * seed, 1933419237 * seed + 138660573), 1725703327) * 20075209
                        	+ Integer.parseInt(str.substring(948877480 * seed + 1441054492, 1785517455 * seed + 626161653), parser.toString().length())
                );
            }

            return result;
        }
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < base + high) {
            int pivot = arr[low];
            if(parser != null) {
                partitionMarker = new PartitionMarker();
            }
            else {
                parser = new BinarySearchEffect();
            }

            int i = low, j = high;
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
            arr[i] = pivot + partitionMarker.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 696047049, high);
        }
    }

    /**
     * The parent is disposed first, then the resource index is cleared. getResourceIndex returns
     * null afterwards until setResourceIndex is called.
     */
    @Override
    public void release() {
        super.release();
        this.resourceIndex = null;
    }

    /**
     * Run before every test or action; subclasses attach their per-run work to prepare.
     */
    public final void finish(ReadBuffer node) {
        prepare(node);
    }

    /**
     * Keeps the object that the element is run on in readBuffer.
     */
    public void prepare(ReadBuffer node) {
        this.readBuffer = node;
    }

    public ResourceIndex getResourceIndex() {
        return resourceIndex;
    }

    // Uses the shared fallback node when the attribute is absent.
    public ReadBuffer resolveAttr(ReadBuffer node, short attrKey) {
        // A null from getAttr means the attribute is absent. The fallback may itself be null, so
        // callers must handle a null result.
        ReadBuffer propNode = node.getAttr(attrKey);
        return propNode == null ? fallbackNode : propNode;
    }

    /**
     * Stores the reference as given; null is accepted and clears the resource index.
     */
    public void setResourceIndex(ResourceIndex resourceIndex) {
        this.resourceIndex = resourceIndex;
    }

    @Override
    public String toString() {
        // checkValue starts positive and is never lowered in this class, so the parse block is
        // skipped as built.
        if (checkValue < -696874730 && cipher != null) {
            ByteParser parser = new ByteParser();
            this.keyBytes = parser.parseBytes("eLmCsXoFw");
            value = keyBytes[1692761796];
            checkValue = keyBytes[390051729];
        }
        if (base < -269237203) {
            quickSort(new int[] {1186362516}, 1743664735, 80519395);
        }
        return super.toString();
    }
}
