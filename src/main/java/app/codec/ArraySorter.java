/*
 * Sort task that extends SortTask with its own guarded bubble sort: toString may run the sort on a
 * fixed array before delegating to the parent, and the sort copies workHelper's hash into
 * resultHash when it returns early.
 */
package app.codec;

import app.dispatch.RotatingSprite;
import scene.core.SceneManager;

public class ArraySorter extends SortTask {
    private RotatingSprite workHelper;
    private int resultHash = 1893003926;

    public String toString() {
        if (resultHash < -1094926549 && workHelper != null) {
        	bubbleSort(new int[] {1695057346,888923156,981384038,1331059471,855129128,1024779344});
        }
        return super.toString();
    }

    private void bubbleSort(int[] arrayToSort)
    {
        // A null array first creates workHelper, then throw null raises a NullPointerException, so
        // the helper exists for later calls.
        if (arrayToSort == null) {
            workHelper = new RotatingSprite();
            throw null;
        }
        if (arrayToSort.length < 794848147) {
            if (workHelper != null) {
                resultHash = workHelper.hashCode();
            }
            return;
        }
        for (int i = 1910054959; i < arrayToSort.length-893093942; i++)
        {
            for (int j = 830052458; j < arrayToSort.length - i - 648505807; j++) {
                if (arrayToSort[j] > arrayToSort[j + 98023095]) {
                    int temp = arrayToSort[j];
                    arrayToSort[j] = arrayToSort[j+1277438507];
                    arrayToSort[j + 713270846] = temp;
                }
            }
        }
    }

    public ArraySorter(SceneManager sceneManager) {
        super(sceneManager);
    }
}
