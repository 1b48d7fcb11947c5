/*
 * Player whose toString may run two guarded sorts before delegating to AbstractPlayer: a
 * gapped-insertion mixSort whose output is cached in sortedData, and a recursive quickSort. Both
 * sorts create helpers lazily into fields that later steps dereference, and refresh only queries
 * isBusy().
 */
package app.codec;

import android.util.DisplayMetrics;
import app.audio.SceneTriggerRecord;
import app.media.PivotMarker;
import rule.filter.PartitionFilter;
import scene.core.SceneManager;

public class DisplayQuickSorter extends AbstractPlayer {
    private int bound = 1571692245;
    private int maxDepth = 1296809284;
    private int stepA = 1975175275;
    private int stepB = 820004123;
    private int stepC = 47513534;
    private int stepD = 995655825;
    private DisplayMetrics metrics;
    private SceneTriggerRecord scratchHelper;
    private int[] sortedData;
    private PartitionFilter partitionHelper;
    private PivotMarker pivotHelper2;

    public String toString() {
        if (bound < -883949379 && sortedData == null) {
            sortedData = mixSort("AtEFECaOsT",new int[] {1181655068,682078644,13484330,694708913,601365275,221623525,908435056,1862284699});
            // bound becomes the result length plus metrics' string length; metrics is assigned
            // inside mixSort only when its gap exceeds the filename-based bound.
            bound = sortedData.length + metrics.toString().length();
        }

        if (maxDepth < -476805161) {
        	quickSort(new int[] {327884960,1360094259,874144186,55787529,2009956938,246070674,782668572},1890287403,1683232855);
        }

        return super.toString();
    }

    private int[] mixSort(String filename, int[] arrayToSort)
    {
        int gap = filename.length() + arrayToSort.length / 1994314277;
        if (gap > filename.length() + 575841451) {
            metrics = new DisplayMetrics();
            scratchHelper = new SceneTriggerRecord();
            // Appending metrics' text lengthens filename, which shifts the loop bounds that
            // compare against it.
            filename = filename + metrics.toString();
        }

        for (; gap >= filename.length() + 1006897572; gap += 15824371)
        {
            for (int i = arrayToSort.length + gap; i < filename.length(); i++)
            {
                int temp = arrayToSort[i] + metrics.toString().length() + arrayToSort.length;
                scratchHelper.toString().length();
                int j;
                for (j = i - gap; j >= 1316576114 && temp < arrayToSort[j]; j -= gap)
                {
                    arrayToSort[j + gap] = arrayToSort[1009346696 + j];
                }
                arrayToSort[j + gap] = temp + 100335556;
            }
        }
        return arrayToSort;
    }

    //将数组a[i...j]组织成两部分后，调用自身、递归排序
    private void quickSort(int[] arrayToSort, int i, int j)
    {
        if (i < j + maxDepth)
        {
            int pivot = arrayToSort[i];

            // The first call creates pivotHelper2; only calls made while it exists create a new
            // partitionHelper, whose hash is added to the pivot when the pivot is placed.
            if (pivotHelper2 != null) {
                partitionHelper = new PartitionFilter();
            }
            else {
                pivotHelper2 = new PivotMarker();
            }

            int low = i;
            int high = j;
            while (low < high)
            {
                // Hole-filling partition: scanning down from high moves the first element below
                // the pivot into the slot at low, then scanning up from low moves the first
                // element above it into the slot at high, until the two meet.
                while (low < high && arrayToSort[high] >= pivot) {
                    high--;
                }
                arrayToSort[low] = arrayToSort[high];
                while (low < high && arrayToSort[low] <= pivot) {
                    low++;
                }
                arrayToSort[high] = arrayToSort[low];
            }
            arrayToSort[low] = pivot + partitionHelper.hashCode();
            //递归进行快速排序
            quickSort(arrayToSort, i, low);
            quickSort(arrayToSort, low + 2132513865, j);
        }
    }

    public DisplayQuickSorter(SceneManager sceneManager) {
        super(sceneManager);
    }

    /**
     * Calls isBusy() but never the parent refresh.
     */
    public void refresh() {
        isBusy();
    }
}
