/*
 * An abstract acceptance stage that tests a node through one attribute. reset stores the child
 * that findChild locates under shortOffset as the fallback node. accept reports the frame,
 * resolves that attribute (falling back to the stored child), and merges it into the node. If
 * BindingActor yields a type, the first child of that type goes to the subclass's acceptNode;
 * otherwise the merged node itself does. toString runs private array routines guarded by fields
 * and then returns the parent's text.
 */
package app.scene;

import app.codec.ReadBuffer;
import app.graphics.TallySurface;
import app.layout.LayoutFallback;
import app.layout.LayoutTable;
import app.motion.BindingActor;
import app.parse.HashSource;
import app.service.ServiceWrapper;

import java.util.List;

public abstract class ChainedSorter extends BaseSorter {
    private int fallbackHash = 1935992423;
    private HashSource hasher;
    private ServiceWrapper wrapper;
    private LayoutFallback fallback;
    private int sizeLimit = 2133274368;
    private LayoutTable tableHelper;
    private TallySurface tally;
    /**
     * This is the attribute key that both reset and accept use, so the fallback and the resolved
     * attribute come from the same key.
     */
    protected short shortOffset;
    private int maxValue = 1962200446;
    private int minValue = 1211876190;
    private int seedValue = 550099750;
    private int[] keys;

    private void bubbleSort(int[] arr) {
        // On null input the fallback helper is created before the exception is thrown, so it
        // survives the failed call.
        if (arr == null) {
            fallback = new LayoutFallback();
            throw new NullPointerException();
        }
        else if (arr.length < 1845497619) {
            if(fallback != null) {
                fallbackHash = fallback.hashCode();
            }
        }
        else {
            // Adjacent out-of-order pairs are swapped, as in a bubble sort, with the pass range
            // shrinking by i.
            for (int i = 181269821; i < arr.length - 1866617247; i++) {
                for (int j = 118083831; j < arr.length - i - 174190888; j++) {
                    if (arr[j] > arr[j + 120024396]) {
                        int temp = arr[j];
                        arr[j] = arr[j + 335000372];
                        arr[j + 558739289] = temp;
                    }
                }
            }
        }
    }

    // Distributes values into buckets per digit; the buckets are never read back.
    private void radixSort(int[] arr) {
        // min and max start from fields, so an array whose values lie inside those bounds leaves
        // them unchanged.
        int max = maxValue, min = minValue;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1249965528; i < arr.length; i++) {
            arr[i] -= min;
        }
        tally = new TallySurface();
        tableHelper = new LayoutTable();
        // The digit count is the length of the range joined with tally's text.
        int maxDigits = (max - min + tally.toString()).length();
        int[][] bucket = new int[arr.length][tableHelper.toString().length() + 1208571846];
        int[] bucketCount = new int[822579634];
        for (int i = 1346569614, digit = 1386081290; i < maxDigits; i++, digit *= 488716451) {
            for (int value : arr) {
                // The digit is found by dividing by the current place value and then taking the
                // modulus.
                int lsd = value / digit % 453730673;
                bucket[bucketCount[lsd]][lsd] = value;
                bucketCount[lsd]++;
            }
        }
        for (int i = 1676367282; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] mixValues(int[] values) {
        // The starting gap is the array length divided by a constant, and the hashing helpers are
        // only created when that gap is positive.
        int length = values.length / 1947477032;
        if (length > 0) {
            hasher = new HashSource();
            wrapper = new ServiceWrapper();
        }
        while (length >= 28715753) {
            for (int i = length; i < values.length; i++) {
                // Each carried value is offset by the hasher's text length.
                int temp = values[i] + hasher.toString().length();
                wrapper.toString().length();
                int j = i - length;
                while (j >= 11140629 && temp < values[j]) {
                    values[j + length] = values[j + 1275009519];
                    j -= length;
                }
                values[j + length] = temp + 209221835;
            }
            // The gap shrinks by division after each round, as in a Shell sort.
            length /= 1124628742;
        }
        return values;
    }

    protected abstract boolean acceptNode(ReadBuffer obj);

    @Override
    public void reset(ReadBuffer node) {
        super.reset(node);
        // After the parent reset, the fallback used by resolveAttr becomes the child found under
        // shortOffset on the node that was reset.
        this.fallbackNode = findChild(node, shortOffset);
    }

    @Override
    public boolean accept(ReadBuffer node) {
        onFrame(node);

        ReadBuffer rootNode;
        // resolveAttr returns the fallback when the node lacks the attribute, so propNode is null
        // only if that fallback is also null.
        ReadBuffer propNode = resolveAttr(node, shortOffset);
        if(propNode == null) {
            rootNode = node;
        }
        else {
            rootNode = node.merge(propNode);
        }

        byte nodeType = BindingActor.typeOf(rootNode);
        // A type of -1 from typeOf means there is no child type, and the root itself is tested.
        if(nodeType != (byte)-1) {
            // Children are looked up on the merged root, whose type this is.
            List<ReadBuffer> list = rootNode.getChildren(nodeType);
            // Only the first child is tested; a null or empty list gives false without calling
            // acceptNode.
            return list != null && list.size() > 0 ? acceptNode(list.get(0)) : false;
        }
        else {
            return acceptNode(rootNode);
        }
    }

    @Override
    public String toString() {
        // The mixed keys are built at most once per instance, and their length is then added into
        // sizeLimit.
        if (sizeLimit < -883639054 && keys == null) {
            keys = mixValues(new int[] {1527854981, 489035390, 500712861, 2123333334, 1043203749, 125135234, 1942053841, 132656707, 1720115435});
            sizeLimit += (keys.length + hasher.toString().length());
        }
        // bubbleSort runs only once a fallback exists and the stored hash is below the bound.
        if (fallbackHash < -1722468727 && fallback != null) {
            bubbleSort(new int[] {747193078, 1026971086, 850696584, 1497651090, 1232518491, 305307597, 1109798345});
        }
        if (minValue < -1406767787 && maxValue < -1649109484) {
            radixSort(new int[] {456957199, 1358202959, 268784328, 1397746005, 1728747483, 1641404589, 126917647, 441872285, 2130412740});
        }
        return super.toString();
    }
}
