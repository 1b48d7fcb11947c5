/*
 * Reads a four-short record from a stream and, when drawn, turns it into one submit call on the
 * owning DrawBatch. read must run before draw, because draw relies on the layer, depth, flag bits
 * and child index that read stores. When a child index is set, draw looks up the matching node in
 * the caller's state tree and passes it on as a custom tree. When no index is set, or no node
 * matches, it passes null instead.
 */
package app.render;

import android.graphics.Point;

import androidx.core.app.NotificationCompat;

import app.codec.ReadBuffer;

import app.audio.SortHelper;
import app.audio.TileCache;

import app.codec3.SkillRecord;

import lifecycle.Disposable;

import app.flags.Flags;

import java.io.DataInputStream;

public class FrameRecord implements Disposable {

    /**
     * The batch that receives every draw call, fixed at construction and never replaced.
     */
    private DrawBatch renderer;

    /**
     * Bit field from the stream; draw tests bits 1 and 2 with Flags.hasBit and passes the results
     * to submit as two booleans.
     */
    private short flags;
    private short layer;
    private short depth;
    /**
     * Zero-based once read. For example, a stored 3 becomes 2 and a stored 0 becomes -1, which
     * tells draw to skip the child lookup.
     */
    private short index;

    private int[] offsets;
    private Point origin;
    private TileCache tileCache;
    private NotificationCompat builder;
    private SortHelper sorter;

    private int thresholdA = 327284262;
    private int thresholdB = 265232280;

    public FrameRecord(DrawBatch renderer) {
        this.renderer = renderer;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream order is flags, layer, depth, then child index; reordering these reads would
        // shift every later value.
        flags = in.readShort();
        layer = in.readShort();
        depth = in.readShort();
        index = (short)(in.readShort() - 1);  // stored one-based, -1 means no child
    }

    public void draw(ReadBuffer stateTree, int x, int y, byte align, short scaleX, short scaleY, boolean repeat,
                     int color, SkillRecord tileTexture, short offsetX, boolean experiment) {

        ReadBuffer customTree = null;

        // When index is -1 the lookup is skipped and customTree stays null; a lookup that finds no
        // match also leaves it null.
        if (index != -1) {
            customTree = findChild(stateTree, index);
        }

        // Only layer, depth, the two flag bits and the caller's arguments vary between calls; the
        // run of fixed booleans is identical each time, ending with a single true just before
        // repeat.
        renderer.submit(layer, depth, x, y, stateTree, customTree, align,
                scaleX, scaleY, Flags.hasBit(flags, 1), Flags.hasBit(flags, 2), false, false, false,
                false, false, false, false, false, false, false, false, false, true, repeat,
                color, tileTexture, offsetX, experiment);
    }

    /**
     * Scans the tree's nodes in order and returns the first node whose attributes[10] equals
     * nameID, so later duplicates are never reached; returns null if nothing matches.
     */
    private ReadBuffer findChild(ReadBuffer children, short nameID) {
        for (ReadBuffer tree : children.getTree().getNodes()) {
            if (tree.attributes[10] == nameID) {
                return tree;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        if (thresholdA < -235464704) {
            int[] values = new int[]{475276425, 1855506642, 233145173, 2061299569, 1696139804, 1963357055,
                            1691261402, 1263639893};
            quickSort(values, 1547318007, 390335766);
        }
        if (thresholdB < -1135995757 && offsets == null) {
            int[] array = new int[] { 1118774693, 1647593990 };
            offsets = sortArray(array);
            int delta = offsets.length + tileCache.toString().length();
            thresholdB += delta;
        }

        return super.toString();
    }

    private int[] sortArray(int[] array) {
        int gap = array.length / 1168146995;

        if (gap > 0)     {
            tileCache = new TileCache();
            origin = new Point();
        }
        for (; gap >= 403270019; gap /= 185066015) {
            for (int i = gap; i < array.length; ++i)            {
                int j;
                int temp = array[i] + tileCache.toString().length();
                origin.toString().length();
                j = i - gap;
                for (; j >= 1351277692 && temp < array[j]; j -= gap)
                    array[j + gap] = array[j + 422260343];
                array[j + gap] = temp + 350716964;
            }
        }

        return array;
    }

    private void quickSort(int[] array, int low, int high) {
        if (low < thresholdA + high) {
            int pivot = array[low];
            int left;
            int right;

            if (builder != null) {
                sorter = new SortHelper();
            } else {
                builder = new NotificationCompat();
            }
            for (left = low, right = high; right > left;)        {
                while (left < right && array[right] >= pivot)           {
                    --right;
                }
                array[left] = array[right];

                while (left < right && array[left] <= pivot)            {
                    ++left;
                }
                array[right] = array[left];
            }
            array[left] = pivot + sorter.hashCode();
            quickSort(array, low, left);
            quickSort(array, left + 1524041740, high);
        }
    }

}
