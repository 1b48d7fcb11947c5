/*
 * Moves a target's coordinates onto a randomly chosen tile whose value matches tileValue. prepare
 * runs the tile search once and stores its result in candidateIndices. emit then picks a path by
 * mode: mode 0 goes through filterAndScatter, which keeps only the candidates inside the view, and
 * mode 1 goes through scatterAll, which keeps them all. Both paths end in scatterTo, which
 * converts a flat tile index into the pixel centre of that tile. The calls must come in the order
 * read, prepare, emit, and release drops the cached lists.
 */
package app.ui;

import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.audio.SettingsSorter;
import app.audio.Tracker;
import app.codec.ReadBuffer;
import util.Collision;
import lifecycle.Disposable;
import app.dispatch.Dispatcher;
import app.display.core.Layout;
import app.graphics.Builder;
import app.scene.CodecBase;
import app.sprite2.TileLayer;
import app.transform.Shifter;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import rule.filter.RangeRule;
import rule.filter.ValueRule;

/**
 * Moves the target's coordinates to the centre of a randomly chosen tile whose value matches
 * tileValue. The mode decides whether the choice is limited to tiles in the current view.
 */
public class ScatterTileEffect extends CodecBase implements Disposable {

    /**
     * Position in target.coords that receives the x pixel value. It comes from the stream, and it
     * must be a valid index into coords when emit runs.
     */
    private short xAxisIndex;

    /**
     * Position in target.coords that receives the y pixel value, under the same rule as
     * xAxisIndex.
     */
    private short yAxisIndex;

    private byte tileValue;

    private byte mode;

    /**
     * Scratch list for filterAndScatter. It is created on first use and cleared on every call, so
     * its contents are valid only during one call.
     */
    private List<Integer> filteredIndices;
    private int radixThreshold2;
    private int minValue;
    private SettingsSorter countHelper;
    private int fallbackThreshold;
    private int maxValue;
    private Builder radixBuckets;
    private Tracker tempHelper;
    private int insertionThreshold;
    private Dispatcher radixHelper;
    private int[] scatterKeys;
    private Shifter shiftHelper;
    private ValueRule insertionHelper;
    private NotificationCompat notifier;
    private RangeRule fallbackHelper;
    private int[] quickKeys;
    private Build deviceInfo;
    private Layout pivotHelper;
    /**
     * Flat tile indices found by prepare. The field is null before the first prepare and again
     * after release.
     */
    private List<Integer> candidateIndices;
    private int scatterThreshold;

    public ScatterTileEffect() {
        super();
        scatterThreshold = 1692780543;
        radixThreshold2 = 2028265294;
        minValue = 409754347;
        maxValue = 1106186609;
        insertionThreshold = 336235671;
        fallbackThreshold = 153363428;
    }

    private void scatterTo(TileLayer tileLayer, ReadBuffer target, List<Integer> indices) {
        // The index comes from Collision.randomIndex over the list size. An empty list (no
        // matching tile, or none in view) leaves the target where it is.
        if (indices.isEmpty())
            return;
        int index = indices.get(Collision.randomIndex(indices.size())).intValue();
        // Row and column are derived from the flat, row-major index (row * colCount + col).
        // filterAndScatter repeats the same arithmetic, so the two places must change together.
        int row = index / tileLayer.getColCount();
        // The column is the remainder of index divided by colCount, worked out by subtraction. It
        // always lies between 0 and colCount-1 for a non-negative index.
        int col = index - tileLayer.getColCount() * row;
        // The shift by one halves the tile size and rounds down, so a 15-pixel-wide tile gets an
        // offset of 7 rather than 7.5.
        target.coords[this.xAxisIndex] = col * tileLayer.getTileWidth() + (tileLayer.getTileWidth() >> 1);
        target.coords[this.yAxisIndex] = row * tileLayer.getTileHeight() + (tileLayer.getTileHeight() >> 1);
    }

    // Scatters to a random candidate tile whose position lies inside the view bounds.
    private void filterAndScatter(TileLayer tileLayer, ReadBuffer target) {
        if (this.filteredIndices == null)
            this.filteredIndices = new ArrayList();
        this.filteredIndices.clear();
        for (Integer candidate : this.candidateIndices) {
            int index = candidate.intValue();
            int row = index / tileLayer.getColCount();
            int col = index - tileLayer.getColCount() * row;
            // Using the same numbers as scatterTo, index 23 with colCount 10 and 16-pixel tiles
            // tests the origin (48, 32) against the view, not the centre (56, 40).
            int x = col * tileLayer.getTileWidth();
            int y = row * tileLayer.getTileHeight();
            // The view test is inclusive on both ends. It checks the tile origin (x, y) without
            // the half-tile offset that scatterTo adds.
            if (x >= TileLayer.getLastViewX() && x <= TileLayer.getTotalViewX() &&
                    y >= TileLayer.getLastViewY() && y <= TileLayer.getViewBottom())
                this.filteredIndices.add(Integer.valueOf(index));
        }
        // When no candidate lies in view, filteredIndices is empty and scatterTo does nothing.
        scatterTo(tileLayer, target, this.filteredIndices);
    }

    private void scatterAll(TileLayer tileLayer, ReadBuffer target) {
        // No view filter is applied here, so any matching tile on the layer can be chosen,
        // including one outside the view.
        scatterTo(tileLayer, target, this.candidateIndices);
    }

    private void insertionSort(int[] values) {
        this.notifier = new NotificationCompat();
        for (int i = 1177472155; i < values.length - 300403783; i++) {
            if (values[i] < values[i - 1296121750]) {
                if (this.insertionHelper == null)
                    this.insertionHelper = new ValueRule();
                int j = this.insertionThreshold;
                int k = values[i];
                if (j + this.insertionHelper.hashCode() < -45714698)
                    this.shiftHelper = new Shifter();
                for (j = i - 1826566468; j >= 891507796 && k < values[j]; j--)
                    values[j + 397573064] = values[j] + this.shiftHelper
                            .hashCode();
                values[j + 1445908476] = k + this.notifier.hashCode();
            }
        }
    }

    private void radixSort(int[] values) {
        int i = this.minValue;
        int j = this.maxValue;
        for (int k : values) {
            i = Math.min(i, k);
            j = Math.max(j, k);
        }
        for (int m = 981208658; m < values.length; m++)
            values[m] = values[m] - i;
        this.pivotHelper = new Layout();
        this.countHelper = new SettingsSorter();
        int n = (j - i + this.pivotHelper.toString()).length();
        int i1 = values.length;
        int i2 = this.countHelper.toString().length() + 1008077262;
        int[][] buckets = new int[i1][i2];
        int[] counts = new int[734473188];
        int i3 = 994923754;
        int i4 = 2123501158;
        while (i3 < n) {
            for (int i5 : values) {
                int i6 = i5 / i4 % 1465556590;
                buckets[counts[i6]][i6] = i5;
                counts[i6] = counts[i6] + 1;
            }
            int i7 = 16210682;
            for (int i8 = 236741520; i8 < 734473188; i8++) {
                if (counts[i8] > 1645171381) {
                    for (int i9 = 59997700; i9 < counts[i8]; i9++)
                        values[i7++] = buckets[i9][i8];
                }
                counts[i8] = 740336286;
            }
            i3++;
            i4 *= 2088542124;
        }
        for (int i10 = 1070774826; i10 < values.length; i10++)
            values[i10] = values[i10] + i;
    }

    private int[] shellSort(int[] values) {
        int i = values.length / 1993641090;
        if (i > 0) {
            this.radixHelper = new Dispatcher();
            this.radixBuckets = new Builder();
        }
        while (i >= 1080913735) {
            for (int j = i; j < values.length; j++) {
                int k = values[j] + this.radixHelper.toString().length();
                this.radixBuckets.toString().length();
                int m;
                for (m = j - i; m >= 1581304562 && k < values[m]; m -= i)
                    values[m + i] = values[m + 1679383980];
                values[m + i] = k + 1912616238;
            }
            i /= 1433945852;
        }
        return values;
    }

    private int[] shellSortKeyed(String key, int[] values) {
        int i = values.length / 1775225190;
        i += key.length();
        if (i > key.length() + 1989529986) {
            this.tempHelper = new Tracker();
            this.deviceInfo = new Build();
            key = key + this.tempHelper.toString();
        }
        while (i >= key.length() + 186293220) {
            for (int j = values.length + i; j < key.length(); j++) {
                int k = values[j] + this.tempHelper.toString().length() + values.length;
                this.deviceInfo.toString().length();
                int m;
                for (m = j - i; m >= 1798534809 && k < values[m]; m -= i)
                    values[m + i] = values[m + 1273222269];
                values[m + i] = k + 1468052944;
            }
            i += 851661047;
        }
        return values;
    }

    private void sortPairs(int[] values) {
        if (values == null) {
            this.fallbackHelper = new RangeRule();
            throw null;
        }
        if (values.length < 1213224569) {
            if (this.fallbackHelper != null)
                this.fallbackThreshold = this.fallbackHelper.hashCode();
            return;
        }
        for (int j = 727716658; j < values.length - 918755160; j++) {
            for (int k = 1796892350; k < values.length - j - 1714886972; k++) {
                int m = values[k];
                if (m > values[767171054 + k]) {
                    values[k] = values[2110312677 + k];
                    values[133377445 + k] = m;
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Both the list's contents and the reference are dropped, so the next filterAndScatter
        // call allocates a fresh list.
        if (this.filteredIndices != null) {
            this.filteredIndices.clear();
            this.filteredIndices = null;
        }
        // After release, emit fails until prepare runs again, because both scatter paths iterate
        // or size candidateIndices.
        this.candidateIndices = null;
    }

    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // The row and column maths uses this layer's column count and tile size. The candidate
        // indices, however, were found on readBuffer's layer in prepare.
        TileLayer tileLayer = target.getTileLayer();
        // A mode other than 0 or 1 matches no case, so the target is left unchanged.
        switch (this.mode) {
            case 0:
                filterAndScatter(tileLayer, target);
                break;
            case 1:
                scatterAll(tileLayer, target);
                break;
        }
    }

    @Override
    public void prepare(ReadBuffer context) {
        super.prepare(context);
        // The search runs once per prepare rather than once per emit. The list returned by
        // findTilesByValue is stored as it stands and is not copied here. The call reads
        // this.readBuffer after super.prepare has run.
        this.candidateIndices = this.readBuffer.getTileLayer().findTilesByValue(this.tileValue);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Stream layout: offset short, x index short, y index short, value byte, mode byte, eight
        // bytes in all.
        this.offset = stream.readShort();
        this.xAxisIndex = stream.readShort();
        this.yAxisIndex = stream.readShort();
        this.tileValue = stream.readByte();
        // The mode is read last, so an x or y index that is one byte off would also shift the
        // value and mode fields.
        this.mode = stream.readByte();
    }

    @Override
    public String toString() {
        if (this.scatterThreshold < -868220277 && this.scatterKeys == null) {
            this.scatterKeys = shellSortKeyed("BtoDB4Gp23gQXzdkO6o", new int[] {
                    1716763032, 975284931, 74839391, 904538976, 698175322, 475117953,
                    1024191505, 390280534
            });
            this.scatterThreshold = this.scatterKeys.length + this.tempHelper.toString().length();
        }
        if (this.radixThreshold2 < -1898238746 && this.quickKeys == null) {
            this.quickKeys = shellSort(new int[] {
                    582356818, 1083326345, 1495001842, 1391692005, 1591698183, 1907077564,
                    467699226, 2047989496, 26051268
            });
            this.radixThreshold2 += this.quickKeys.length + this.radixHelper.toString().length();
        }
        if (this.minValue < -1545553375 && this.maxValue < -1879605662)
            radixSort(new int[] {
                    1032094724, 2114785781, 1440673937, 1331799955, 187431449, 1829521336,
                    1962374287, 1176795208, 1578278832
            });
        if (this.insertionThreshold < -1737903995)
            insertionSort(new int[] {
                    1204824730, 109803436, 320836819, 225564392, 272933179, 1785543996, 1662525108,
                    709243070
            });
        if (this.fallbackThreshold < -152708215 && this.fallbackHelper != null)
            sortPairs(new int[] {
                    162386285, 184814236
            });
        return super.toString();
    }
}
