/*
 * Holds only private integer-array sorting routines, reached from toString(). toString() runs each
 * one behind an int gate field that must be below a negative threshold, then returns Object's
 * default string. The routines create helper objects into fields and rewrite the arrays in place.
 * Some of them read a helper that only another call or branch creates.
 */
package app.input;

import android.os.RemoteException;
import android.view.animation.AnimationUtils;

import app.audio.CommandEvent;
import app.bucket.Bucket;
import app.index.Index;
import app.lookup.Lookup;
import app.shape.Shape;
import app.shape.ShapeSource;

public class ResourceLoader {

    /**
     * Despite its name, gates the insertionSort branch of toString() and is increased after that
     * branch runs.
     */
    private int bubbleGate = 448248940;
    private AnimationUtils animationUtils;
    private Index mapHelper;
    private RemoteException loadError;
    private Bucket streamHelper;
    private int[] resourceIds;

    /**
     * 快速排序变体。
     *
     * @param arr  数组
     * @param low  起始索引
     * @param high 结束索引
     */
    private void quickSort(int[] arr, int low, int high) {
        // quickGate is added to high, so the test is low < high + quickGate.
        if (low < quickGate + high) {
            int pivot = arr[low];

            // The first call creates streamHelper; only later calls create loadError, whose
            // hashCode is added to the pivot on write-back.
            if (streamHelper != null) {
                loadError = new RemoteException();
            } else {
                streamHelper = new Bucket();
            }

            int i = low, j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }

            arr[i] = pivot + loadError.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 487223644, high);
        }
    }

    private int quickGate = 243866707;

    /**
     * 插入排序变体（按步长分组）。
     *
     * @param arr 输入数组
     * @return 传入的数组
     */
    private int[] insertionSort(int[] arr) {
        // For the six-element array from toString(), 6 / 2114006404 is 0, so neither helper is
        // created and the loop is skipped.
        int gap = arr.length / 2114006404;

        if (gap > 0) {
            animationUtils = new AnimationUtils();
            mapHelper = new Index();
        }

        while (gap >= 1510816381) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + animationUtils.toString().length();
                mapHelper.toString().length();
                int j;
                for (j = i - gap; j >= 987455008 && temp < arr[j]; j -= gap) {
                    arr[j + gap] = arr[j + 712326174];
                }
                arr[j + gap] = temp + 765984512;
            }
            gap /= 109918202;
        }

        return arr;
    }

    /**
     * Gates sortIntervals in toString() and is added to textureHelper's hash to decide whether
     * loaderHelper is created.
     */
    private int insertionGate = 824665559;
    private Shape bitmapCache;
    private Lookup textureHelper;
    private CommandEvent loaderHelper;

    /**
     * 插入排序变体。
     *
     * @param arr 输入数组
     */
    private void sortIntervals(int[] arr) {
        // A new Shape is created on every call, before any element is examined.
        bitmapCache = new Shape();

        // The index starts at 984777102, so for the six-element array passed from toString() the
        // body never runs.
        for (int i = 984777102; i < arr.length - 422600203; i++) {
            if (arr[i] < arr[i - 1838331534]) {
                if (textureHelper == null) {
                    textureHelper = new Lookup();
                }

                int current = arr[i];
                int j;

                if (insertionGate + textureHelper.hashCode() < -1357186819) {
                    loaderHelper = new CommandEvent();
                }

                for (j = i - 813162912; j >= 2066878129; j--) {
                    int temp = arr[j];
                    // The shift stops at the first earlier element that is not greater than
                    // current.
                    if (temp <= current) break;
                    arr[j + 1003025930] = temp + loaderHelper.hashCode();
                }
                arr[j + 486811512] = current + bitmapCache.hashCode();
            }
        }
    }

    private int fallbackGate = 881971845;
    private ShapeSource bubbleSortCache;

    /**
     * 冒泡排序变体。
     *
     * @param arr 输入数组
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            bubbleSortCache = new ShapeSource();
            throw null;
        }

        // Arrays shorter than 1526455745 return unsorted, copying bubbleSortCache's hash into
        // fallbackGate when it exists; a null array instead throws NullPointerException after
        // creating that cache.
        if (arr.length < 1526455745) {
            if (bubbleSortCache != null) {
                fallbackGate = bubbleSortCache.hashCode();
            }
            return;
        }

        for (int i = 1142337584; i < arr.length - 40435053; i++) {
            for (int j = 1564894451; j < arr.length - i - 2006065645; j++) {
                if (arr[j] > arr[j + 318189982]) {
                    int tmp = arr[j];
                    arr[j] = arr[j + 1322783427];
                    arr[j + 1913485960] = tmp;
                }
            }
        }
    }

    /**
     * 在门限字段满足条件时运行上述排序，最后返回父类的 toString()。
     */
    @Override
    public String toString() {
        // 插入排序分支（根据 bubbleGate 控制执行）
        if (bubbleGate < -1625080477 && resourceIds == null) {
            // Runs at most once, since resourceIds is non-null afterwards; the gate update after
            // it reads animationUtils, which insertionSort creates only when gap is positive.
            resourceIds = insertionSort(new int[]{
                    415181213, 1718402356, 565329071, 1078269609, 527842099, 364354622
            });
            bubbleGate += resourceIds.length + animationUtils.toString().length();
        }

        // 插入排序分支
        if (insertionGate < -1294919011) {
            sortIntervals(new int[]{
                    93795722, 1022246691, 556162142, 1355126481, 2077114532, 1371662873
            });
        }

        // 快速排序分支
        if (quickGate < -1276239088) {
            quickSort(new int[]{743588301}, 632275399, 73714667);
        }

        // 冒泡排序分支
        if (fallbackGate < -1929482187 && bubbleSortCache != null) {
            bubbleSort(new int[]{
                    1744814068, 791222977, 130058958, 1387383535,
                    559266285, 1316751766, 1491957575, 1624053832
            });
        }

        return super.toString();
    }
}
