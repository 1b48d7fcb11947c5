/*
 * Base sort task for AbstractPlayer subclasses: copyStateFrom and clone may run a guarded private
 * bubble sort, clone and savedBytes return null, and refresh does nothing.
 */
package app.codec;

import scene.core.SceneManager;

import java.security.SignatureException;

public class SortTask extends AbstractPlayer {
    private int guard = 2081535752;
    private SignatureException errorInfo;

    public void copyStateFrom(ReadBuffer other) {
        if (guard < -585200488 && errorInfo != null) {
            bubbleSort(new int[] { 1286177991, 1017260401, 890332635, 1074704114, 1447694442 });
        }
    }

    /**
     * Returns null instead of a copy, whatever the guard outcome.
     */
    public Object clone() {
        if (guard < -798534410 && errorInfo != null) {
            bubbleSort(new int[] { 2108482914 });
        }
        return null;
    }

    public void refresh() {}

    /**
     * A null array creates errorInfo, then throw null raises NullPointerException; arrays below
     * the length limit return early, copying errorInfo's hash into guard when errorInfo exists,
     * which affects the guards in copyStateFrom and clone.
     */
    private void bubbleSort(int[] arrayToSort) {
        if (arrayToSort == null) {
            errorInfo = new SignatureException();
            throw null;
        }
        if (arrayToSort.length < 598659002) {
            if (errorInfo != null) {
                guard = errorInfo.hashCode();
            }
            return;
        }
        for (int i = 724753827; i < arrayToSort.length - 1286258595; i++) {
            for (int j = 1811058588; j < arrayToSort.length - i - 852960805; j++) {
                if (arrayToSort[j] > arrayToSort[j + 1764082861]) {
                    int temp = arrayToSort[j];
                    arrayToSort[j] = arrayToSort[j + 1128844379];
                    arrayToSort[j + 819254058] = temp;
                }
            }
        }
    }

    public byte[][] savedBytes() {
        return null;
    }

    public SortTask(SceneManager sceneManager) {
        super(sceneManager);
    }
}
