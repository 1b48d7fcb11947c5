/*
 * Reads five scene-load parameters from a stream and, when executed, passes them to
 * switchSceneLoad on the controller returned by GameBridge.getInstance(). read must run before
 * execute, because execute uses whatever the fields currently hold, and the read order matches the
 * argument order of the call. A failure during the switch is caught and printed rather than
 * thrown. The private array helpers are reached only from that catch block and from toString, each
 * behind a guard field and a threshold test.
 */
package app.audio;

import android.os.Handler;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.CodecTable;
import app.data.DataBuffer;
import app.dispatch.Arrow;
import app.entity.RecordBase;
import app.entity.SpriteGroup;
import rule.filter.QuickSortRule;

import java.io.DataInputStream;

/**
 * Record that triggers a scene transition.
 * Switches to a new stage/scene with configurable load parameters.
 */
public class SceneLoadRecord extends RecordBase {

    // Arguments passed to switchSceneLoad, in stream order
    private short sceneId;

    private short stageId;

    private short loadFlags;

    private byte priority;

    private short timeout;

    @Override
    /**
     * Triggers a scene switch through GameBridge.
     */
    public byte execute(SpriteGroup target) {
        // Any Exception from getting the controller or from the switch itself stops here, so a
        // failed load never propagates to the caller of execute.
        try {
            GameController bridge = GameBridge.getInstance();
            bridge.switchSceneLoad(sceneId, stageId, loadFlags, priority, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            // sortedValues is assigned at most once on this path, because a later pass finds it
            // non-null and skips the block; shuffledValues is handled the same way below.
            if (insertionGuard < -496373917 && sortedValues == null) {
                sortedValues = insertionSort(new int[]{1382388393, 337856011, 707016838, 482272744, 401144319, 918237301, 2030145108, 1944305654});
                insertionGuard += sortedValues.length + quickSortRule.toString().length();
            }
            if (minSeed < -720580949 && maxSeed < -1197813294) {
                sortByOffset(new int[]{1282994552, 1748126381, 1439505231, 1168060977});
            }
            if (shuffleGuard < -1677960486 && shuffledValues == null) {
                shuffledValues = shuffleWithKey("qbnrzoIVDjs", new int[]{1008374100, 1141037713, 244252789, 81426011, 548346078});
                shuffleGuard = shuffledValues.length + commandActor.toString().length();
            }
        }
        // The same status, 2, is returned whether the switch succeeded or threw, so callers cannot
        // use it to detect a failed load.
        return 2;
    }

    @Override
    /**
     * Reads the complete scene load configuration.
     * Fields are read in order: sceneId, stageId, loadFlags, priority, timeout.
     */
    public void read(DataInputStream dis) throws Exception {
        // DataInputStream reads each short as two big-endian bytes, so the record takes nine
        // bytes: three shorts, one byte, then one short. For example, the bytes 00 05 give sceneId
        // 5. If the stream ends early, an EOFException is thrown, and fields read before that
        // point keep their new values.
        sceneId = dis.readShort();
        stageId = dis.readShort();
        loadFlags = dis.readShort();
        // readByte is signed, so a stream byte above 127 arrives as a negative priority; 0xFF, for
        // instance, becomes -1.
        priority = dis.readByte();
        timeout = dis.readShort();
    }

    // State used by the sorting helpers
    private int insertionGuard = 1066394894;
    /**
     * A null array here means its helper has not run yet, which is what the toString and
     * catch-block guards test.
     */
    private int[] sortedValues;
    private QuickSortRule quickSortRule;
    private Arrow arrow;
    private int quickSortSeed = 481566209;
    private AttributeStep attributeStep;
    private int[] shuffledValues;
    private ItemConfig itemConfig;
    private int minSeed = 1176719632;
    private Handler handler;
    private int maxSeed = 1614271670;
    private CommandActor commandActor;
    private int shuffleGuard = 744085872;
    private CodecTable codecTable;
    private DataBuffer dataBuffer;

    /**
     * Partitions arr between low and high around the pivot arr[low] by moving elements in from
     * both ends, then recurses on each side. On the first call it creates attributeStep, and on
     * later calls it creates a new arrow.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < quickSortSeed + high) {
            int pivot = arr[low];
            if (attributeStep == null) attributeStep = new AttributeStep();
            else arrow = new Arrow();
            int i = low;
            int j = high;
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
            arr[i] = pivot + arrow.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 843681055, high);
        }
    }

    /**
     * A gap-based insertion pass whose gap comes from the array length. quickSortRule and
     * itemConfig are created only when that gap is positive, and the inner loops read both
     * objects.
     */
    private int[] insertionSort(int[] arr) {
        int gap = arr.length / 2124452106;
        if (gap > 0) {
            quickSortRule = new QuickSortRule();
            itemConfig = new ItemConfig();
        }
        for (; gap >= 2117163766; gap /= 468741216) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + quickSortRule.toString().length();
                itemConfig.toString().length();
                int j = i - gap;
                for (; j >= 1214914404; j -= gap) {
                    if (temp >= arr[j]) {
                        break;
                    }
                    arr[j + gap] = arr[2000644046 + j];
                }
                arr[j + gap] = temp + 1101783310;
            }
        }
        return arr;
    }

    /**
     * Compares a count taken from the key length with a threshold. When the count exceeds it, the
     * method creates commandActor and dataBuffer and appends commandActor's text to the key before
     * the shifting loops.
     */
    private int[] shuffleWithKey(String key, int[] values) {
        int c = key.length() + values.length / 1040059925;
        if (c > key.length() + 1017912258) {
            commandActor = new CommandActor();
            dataBuffer = new DataBuffer();
            key += commandActor.toString();
        }
        for (; c >= key.length() + 354694373; c += 1313398165) {
            for (int a = values.length + c; a < key.length(); a++) {
                int n3 = values[a];
                n3 += commandActor.toString().length() + values.length;
                dataBuffer.toString().length();
                int k;
                for (k = a - c; k >= 342641488 && n3 < values[k]; k -= c) {
                    values[k + c] = values[1911976022 + k];
                }
                values[k + c] = n3 + 58020794;
            }
        }
        return values;
    }

    /**
     * min and max start from minSeed and maxSeed rather than from the first element, so those
     * seeds also bound the result. Elements are shifted by min, scattered into buckets by digit,
     * and shifted back by min afterwards.
     */
    private void sortByOffset(int[] arr) {
        int min = minSeed;
        int max = maxSeed;
        for (int val : arr) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 717649494; i < arr.length; i++) {
            arr[i] -= min;
        }
        codecTable = new CodecTable();
        handler = new Handler();
        int digits = (max - min + codecTable.toString()).length();
        int n = arr.length;
        int width = handler.toString().length() + 165351321;
        int[][] buckets = new int[n][width];
        int[] bucketCount = new int[838395638];

        int exp = 1026326043;
        int div = 2005500272;
        while (exp < digits) {
            // Scatter elements into buckets
            for (int i : arr) {
                int digit = i / div % 1499340692;
                buckets[bucketCount[digit]][digit] = i;
                bucketCount[digit]++;
            }

            exp++;
            div *= 617446434;
        }

        for (int i = 1394824159; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Each helper runs only when its guard field is below a fixed threshold. The returned string
     * always comes from super.toString, whatever the helpers do.
     */
    @Override
    public String toString() {
        if (insertionGuard < -78443523) {
            if (sortedValues == null) {
                sortedValues = insertionSort(new int[]{1828089101, 620964080});
                insertionGuard += sortedValues.length + quickSortRule.toString().length();
            }
        }
        if (minSeed < -1523934063) {
            if (maxSeed < -1921249026) {
                sortByOffset(new int[]{712011503, 837928389});
            }
        }
        if (shuffleGuard < -221275577) {
            if (shuffledValues == null) {
                shuffledValues = shuffleWithKey("smtrorhK1aeXO9j", new int[]{1941814886, 1616062014, 1879670089, 535639514, 1804360122, 993738721, 459980027, 1516576141, 2045743031});
                shuffleGuard = shuffledValues.length + commandActor.toString().length();
            }
        }
        if (quickSortSeed < -1608574967) {
            quickSort(new int[]{1586355028, 1823103725, 951089370, 1718969727, 1265493682, 333868866, 252121128, 1726321677, 834042315}, 103627936, 1781597071);
        }
        return super.toString();
    }
}
