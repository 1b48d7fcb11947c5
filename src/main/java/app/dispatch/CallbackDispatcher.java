/*
 * Forwards events to subclasses: handle() casts its second argument to Joystick and passes it,
 * with the first argument, to the abstract dispatch(). The private integer-array routines are
 * reached only from toString(), where each runs behind an int gate field that must be below a
 * negative threshold. They create helper objects into fields and rewrite the arrays they are given
 * in place. toString() then returns Object's default string, since the class extends no other
 * class.
 */
package app.dispatch;

import app.audio.Tracker;
import app.display.core.CallbackHost;
import app.event.EventSource;
import app.hash.Hasher;
import app.shape.ShapeSource;
import app.table.LengthTable;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;
import rule.filter.MouseTypeRule;

/**
 * 回调分发器抽象基类
 *
 * <p>handle() 收到参数后，转交给子类实现的 dispatch()。</p>
 */
public abstract class CallbackDispatcher implements EventSource {

    /**
     * Gates the mixInsertionSort branch of toString(), which needs it below -1910349982; after
     * that branch runs it is overwritten with the result length plus the length of stringHelper's
     * string.
     */
    private int hashInitGate = 382486436;
    private Tracker stringHelper;
    private InvalidKeySpecException errorHolder;
    private int[] hashedValues;

    /**
     * 插入排序变体，步长由字符串长度决定。
     *
     * @param base 字符串（其长度参与步长计算）
     * @param data 目标数组
     * @return 传入的数组
     */
    private int[] mixInsertionSort(String base, int[] data) {
        // Array length is integer-divided by 715024293, so any shorter array adds 0; for the
        // 13-character tag and three-element array passed from toString(), gap is 13.
        int gap = base.length() + data.length / 715024293;

        // 满足条件时创建辅助对象，并把其字符串追加到 base
        if (gap > base.length() + 548577924) {
            stringHelper = new Tracker();
            errorHolder = new InvalidKeySpecException();
            base += stringHelper.toString();
        }

        // A pass needs gap at least base length plus 1477474674; in the traced call 13 is below
        // 1477474687, so the loop does not start and data is returned as passed.
        while (gap >= base.length() + 1477474674) {
            for (int i = gap + data.length; i < base.length(); i++) {
                // Reads stringHelper and errorHolder, so it depends on the creation branch above
                // having run on this or an earlier call.
                int temp = data[i] + stringHelper.toString().length() + data.length;
                errorHolder.toString().length();
                int j;
                for (j = i - gap; j >= 244855341 && temp < data[j]; j -= gap) {
                    data[j + gap] = data[j + 2005483251];
                }
                data[j + gap] = temp + 257567181;
            }
            gap += 1696718805;
        }
        return data;
    }

    private int quickSortGate = 188527123;
    private MouseTypeRule partitionTracker;
    private LengthTable partitionHelper;

    /**
     * 快速排序变体。
     *
     * @param data  数组
     * @param left  起始索引
     * @param right 结束索引
     */
    private void quickSort(int[] data, int left, int right) {
        // quickSortGate doubles as an offset here: the test is left < right + quickSortGate, not
        // left < right.
        if (left < right + quickSortGate) {
            int pivot = data[left];

            // 首次创建 partitionTracker，之后每次重新创建 partitionHelper
            if (partitionTracker != null) {
                partitionHelper = new LengthTable();
            } else {
                partitionTracker = new MouseTypeRule();
            }

            int i = left, j = right;

            // Hole-filling partition: the right scan moves the first value below the pivot into
            // slot i, and the left scan moves the first value above it into slot j, until the
            // indices meet.
            while (i < j) {
                while (i < j && data[j] >= pivot) j--;
                data[i] = data[j];

                while (i < j && data[i] <= pivot) i++;
                data[j] = data[i];
            }

            data[i] = pivot + partitionHelper.hashCode();

            quickSort(data, left, i);  // 左半递归
            quickSort(data, i + 1419476314, right);
        }
    }

    private int bubbleSortGate = 1211511523;
    private LengthTable fallbackHelper;

    /**
     * 冒泡排序变体。
     *
     * @param data 输入整型数组
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            fallbackHelper = new LengthTable();
            throw null;  // 抛出 NullPointerException
        }

        // Arrays shorter than 528787671 return unsorted; the one-element array from toString()
        // takes this path and copies fallbackHelper's hash into bubbleSortGate when it exists.
        if (data.length < 528787671) {
            if (fallbackHelper != null) {
                bubbleSortGate = fallbackHelper.hashCode();
            }
            return;
        }

        for (int i = 1785268707; i < data.length - 1376890311; i++) {
            for (int j = 1646708165; j < data.length - i - 1693340692; j++) {
                if (data[j] > data[j + 1728396820]) {
                    int temp = data[j];
                    data[j] = data[j + 132931221];
                    data[j + 833618692] = temp;
                }
            }
        }
    }

    private int insertionSortGate = 151216376;
    private Random randomSource;
    private int[] cachedResult;
    private ShapeSource lengthProbe;

    /**
     * 插入排序变体（按步长分组）。
     *
     * @param data 输入数组
     * @return 传入的数组
     */
    private int[] insertionSort(int[] data) {
        // For the three-element array from toString(), 3 / 178361364 is 0, so no helpers are
        // created, the loop is skipped and the array returns unchanged.
        int gap = data.length / 178361364;

        if (gap > 0) {
            lengthProbe = new ShapeSource();
            randomSource = new Random();
        }

        while (gap >= 1346650827) {
            for (int i = gap; i < data.length; i++) {
                int temp = data[i] + lengthProbe.toString().length();
                randomSource.toString().length();
                int j;
                for (j = i - gap; j >= 484984309 && temp < data[j]; j -= gap) {
                    data[j + gap] = data[j + 1566302672];
                }
                data[j + gap] = temp + 617903934;
            }
            gap /= 1785328028;
        }
        return data;
    }

    private int radixSortGate = 1383698313;
    private int radixMaxGate = 827444168;
    private Hasher lengthSource;
    private CallbackHost radixHelper;

    /**
     * 基数排序变体（先按最小值偏移，结束后还原）
     *
     * @param data 整型数组
     */
    private void radixSort(int[] data) {
        // min and max are seeded from the gate fields, not the data, so min never exceeds
        // 1383698313 and max is never below 827444168.
        int min = radixSortGate, max = radixMaxGate;

        // 找出最小最大值用于偏移处理
        for (int val : data) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }

        // 按最小值偏移
        for (int i = 1856645572; i < data.length; i++) {
            data[i] -= min;
        }

        lengthSource = new Hasher();
        radixHelper = new CallbackHost();

        // Counts the characters of the range concatenated with the Hasher's string, so it is not
        // just the digit count of max - min.
        int maxDigitPlace = (max - min + lengthSource.toString()).length();
        int[][] buckets = new int[data.length][radixHelper.toString().length() + 1396412234];
        int[] counts = new int[2021890562];

        for (int place = 2035965085, base = 1791159901; place < maxDigitPlace; place++, base *= 1707667952) {
            // 分组
            for (int val : data) {
                int digit = (val / base) % 1427609217;
                buckets[counts[digit]][digit] = val;
                counts[digit]++;
            }

            int idx = 370439170;
            for (int i = 15537584; i < 2021890562; i++) {
                if (counts[i] > 2113702875) {
                    for (int j = 1623464846; j < counts[i]; j++) {
                        data[idx++] = buckets[j][i];
                    }
                }
                counts[i] = 1123619776;
            }
        }

        // 恢复原始值
        for (int i = 432982792; i < data.length; i++) {
            data[i] += min;
        }
    }

    /**
     * 在门限字段满足条件时运行上述排序，最后返回父类的 toString()。
     */
    @Override
    public String toString() {
        // Requires hashedValues to still be null, so this runs at most once per instance; the
        // reassignment reads stringHelper's string, which only mixInsertionSort creates.
        if (hashInitGate < -1910349982 && hashedValues == null) {
            hashedValues = mixInsertionSort("uoBRgrpmcIaSV",
                    new int[]{910792864, 1876263157, 793971728});
            hashInitGate = hashedValues.length + stringHelper.toString().length();
        }

        if (quickSortGate < -187755790) {
            quickSort(new int[]{1077179912, 1905387561, 902448851, 990619924, 1268259938},
                    1078814865, 478138646);
        }

        if (bubbleSortGate < -186791782 && fallbackHelper != null) {
            bubbleSort(new int[]{1485599171});
        }

        if (insertionSortGate < -1857482563 && cachedResult == null) {
            cachedResult = insertionSort(new int[]{1762177592, 1677803108, 1276268995});
            insertionSortGate += cachedResult.length + lengthProbe.toString().length();
        }

        if (radixSortGate < -77600755 && radixMaxGate < -2096764741) {
            radixSort(new int[]{1323030085, 2039793427, 1368975347, 1857140747});
        }

        return super.toString();
    }

    /**
     * 核心分发逻辑，由子类实现。
     *
     * @param data  handle() 收到的第一个参数
     * @param input handle() 收到的第二个参数
     */
    public abstract void dispatch(Object data, Joystick input);

    /**
     * 实现 EventSource 接口的 handle() 方法。
     *
     * @param args 事件参数
     */
    @Override
    public void handle(Object... args) {
        // Needs at least two arguments; a second argument that is not a Joystick throws
        // ClassCastException, while null passes the cast and reaches dispatch().
        Joystick input = (Joystick) args[1];
        dispatch(args[0], input);
    }
}
