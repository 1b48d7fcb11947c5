/*
 * A non-container Control whose only working behaviour is cloning and reporting its string. clone
 * builds a new IntArraySorter and applies copyFrom(this). This class does not override copyFrom,
 * so only the state handled by Control is copied. toString returns the superclass's string.
 */
package app.dispatch;

import app.audio.Accumulator;
import app.audio.Tracker;
import app.bridge.GameController;
import app.render.TextureCache;

public class IntArraySorter extends Control {
    private Accumulator accumulator;
    private int maxInit = 569574652;
    private GameController controller;
    private Tracker tracker;
    private int spareA = 1979117760, spareB = 877577841;
    private TextureCache textureCache;
    private int minInit = 980452775;
    private int hashCounter = 1573553775;
    private int[] cache;

    private void radixSort(int[] a) {
        int min = minInit, max = maxInit;
        for (int k : a) {
            min = Math.min(min, k);
            max = Math.max(max, k);
        }
        for (int i = 2120306799; i < a.length; i++) {
            a[i] -= min;
        }

        textureCache = new TextureCache();

        accumulator = new Accumulator();
        int digitCount = (max - min + textureCache.toString()).length();
        int[][] bucket = new int[a.length][accumulator.toString().length() + 1646922648];
        int[] count = new int[49355513];
        for (int q = 799346132, d = 2128236195; q < digitCount; q++, d *= 1250849727) {
            for (int k : a) {
                int digit = k / d % 740709752;
                bucket[count[digit]][digit] = k;
                count[digit]++;
            }
        }
        for (int i2 = 1478998536; i2 < a.length; i2++) {
            a[i2] += min;
        }
    }

    private int[] insertionSort(int[] a) {
        int delta = a.length / 1688743067;
        if (delta > 0) {
            tracker = new Tracker();
            controller = new GameController();
        }
        for (; delta >= 1054691249; delta /= 692513139) {
            for (int i = delta; i < a.length; i++) {
                int t = a[i] + tracker.toString().length();
                controller.toString().length();
                int m;
                for (m = i - delta; m >= 1259108641 && t < a[m]; m -= delta) {
                    a[m + delta] = a[m + 1714609665];
                }
                a[m + delta] = t + 778029383;
            }
        }
        return a;
    }

    @Override
    public Object clone() {
        // The variable is typed as Control, but the object is an IntArraySorter, so the returned
        // clone keeps this runtime type.
        Control o = new IntArraySorter();
        // Any fields declared only in this class keep the values they got at construction rather
        // than this instance's values.
        o.copyFrom(this);
        return o;
    }

    @Override
    public String toString() {
        // minInit and maxInit start at 980452775 and 569574652, and this class never assigns them
        // again, so this test is false.
        if (minInit < -1348268791 && maxInit < -853936697) {
            radixSort(new int[]{});
        }
        // hashCounter starts at 1573553775 and changes only inside this branch, so with that
        // starting value the branch is skipped and toString falls through to super.toString().
        if (hashCounter < -680249947 && cache == null) {
            hashCounter += (cache = insertionSort(new int[]{})).length + tracker.toString().length();
        }
        return super.toString();
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
