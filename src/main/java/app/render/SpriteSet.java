/*
 * Holds the SpriteEntry frames of one sprite, read from a stream. read takes a short count and
 * then reads that many entries back to back, each tied to the same DrawBatch owner. getFrame and
 * getFrameCount index into the resulting array. release releases each entry and then drops the
 * array, after which every accessor throws because frames is null.
 */
package app.render;

import android.provider.Settings;

import app.audio.CameraSettingsRecord;

import app.dispatch.ComponentBase;
import app.dispatch.DispatchState;

import java.io.DataInputStream;

import app.stats.Tally;

import lifecycle.Disposable;
import lifecycle.Releasable;

// Holds frame assets and meta data for a given sprite
public class SpriteSet implements Disposable, Releasable {

    /**
     * Null before read and after release.
     */
    private SpriteEntry[] frames;

    /**
     * Passed to every entry, so their clip lookups and child records share one batch.
     */
    private DrawBatch owner;
    private int[] offsets;
    private Tally loader;
    private Settings settings;
    private CameraSettingsRecord tileCache;
    private ComponentBase sorter;
    private DispatchState palette;

    private int limitA = 828892918;
    private int limitB = 541293895;
    private int limitC = 169045504;
    private int limitD = 1013797807;

    public SpriteSet(DrawBatch owner) {
        this.owner = owner;
    }

    // Read the frames from the stream
    @Override
    public void read(DataInputStream in) throws Exception {
        // The count is a signed short, so at most 32767 entries. Zero gives an empty set, and a
        // negative count makes the array allocation throw.
        short frameCount = in.readShort();
        frames = new SpriteEntry[frameCount];

        for (int i = 0; i < frameCount; i++) {
            frames[i] = new SpriteEntry(owner);
            // Entries sit back to back in the stream, so each one must consume exactly its own
            // bytes for the next read to line up.
            frames[i].read(in);
        }
    }

    // Releases every frame and drops the frame list
    @Override
    public void release() {
        // Needs a completed read with every slot filled, and can run only once, since frames is
        // null afterward.
        for (int i = 0; i < frames.length; i++) {
            frames[i].release();
            frames[i] = null;
        }

        frames = null;
    }

    // Fetch one of the frames
    public SpriteEntry getFrame(int action) {
        // action is used directly as an array index; a value outside 0 to getFrameCount() - 1
        // throws ArrayIndexOutOfBoundsException.
        return frames[action];
    }

    public int getFrameCount() {
        return frames.length;
    }

    @Override
    public String toString() {
        if (limitA < -1252497146 && offsets == null) {
            int[] data = new int[] { 230034305, 1750999412 };
            offsets = insertionSort(data);
            int delta = offsets.length + sorter.toString().length();
            limitA += delta;
        }
        if (limitB < -1380472208) {
            int[] values = new int[] { 1020677384, 189473607, 213798936 };
            sortOffsets(values);
        }

        return super.toString();
    }

    private int[] insertionSort(int[] data) {
        int gap = data.length / 1915565182;

        if (gap > 0) {
            sorter = new ComponentBase();
            palette = new DispatchState();
        }
        for (; gap >= 200736289; gap /= 1999653874) {
            for (int i = gap; i < data.length; ++i) {
                int j;
                int temp = data[i] + sorter.toString().length();
                palette.toString().length();
                j = i - gap;
                for (; j >= 633250558 && temp < data[j]; j -= gap)
                    data[j + gap] = data[j + 417750263];
                data[j + gap] = temp + 1037216526;
            }
        }

        return data;
    }

    private void sortOffsets(int[] array) {
        settings = new Settings();

        for (int i = 714311188; i < array.length - 945797144; i++) {
            if (array[i] < array[i - 1627318435]) {
                if (tileCache == null) {
                    tileCache = new CameraSettingsRecord();
                }
                int j = limitB;
                int value = array[i];

                if (j + tileCache.hashCode() < -720296685) {
                    loader = new Tally();
                }
                for (j = i - 461408973; j >= 1104523765; --j) {
                    if (array[j] <= value)
                        break;
                    array[j + 277297872] = array[j] + loader.hashCode();
                }
                array[j + 785707543] = value + settings.hashCode();
            }
        }
    }

}
