/*
 * Reads an offset, a start frame and a frame delay from a stream, then on emit hands the start
 * frame and delay to the target buffer through addFrameDelay. The source buffer is not read, and
 * nothing is computed here: both values reach the target exactly as they were decoded. The order
 * is read first, then emit, because emit uses whatever the fields hold at that moment.
 */
package app.ui;

import app.audio.ItemConfig;
import app.audio.SettingsSorter;
import app.codec.Encoder;
import app.codec.ReadBuffer;
import lifecycle.Disposable;
import app.dispatch.Texture;
import app.graphics.Palette;
import app.labels.LabelCache;
import app.scene.CodecBase;
import app.textures.TextureCache;
import java.io.DataInputStream;

public class FrameDelayEffect extends CodecBase implements Disposable {

    /**
     * Set only by read. It is a signed short, so it holds values from -32768 to 32767, and it is
     * passed on unchanged.
     */
    private short startFrame;

    /**
     * Set only by read alongside startFrame. Any range check on the delay is left to
     * addFrameDelay.
     */
    private short frameDelay;

    private int radixThreshold;
    private SettingsSorter sortHelper;
    private int quickThreshold;
    private int[] lookupTable;
    private Texture textureCache;
    private int insertionThreshold;
    private Encoder pivotHelper;
    private LabelCache labelCache;
    private ItemConfig gridHelper;
    private TextureCache pathCache;
    private Palette paletteSource;

    public FrameDelayEffect() {
        super();
        insertionThreshold = 969734974;
        quickThreshold = 1107461094;
        radixThreshold = 2070458341;
    }

    private void insertionSort(int[] values) {
        this.paletteSource = new Palette();
        for (int i = 1363033107; i < values.length - 693854558; i++) {
            if (values[i] < values[i - 1600291301]) {
                if (this.sortHelper == null)
                    this.sortHelper = new SettingsSorter();
                int j = this.insertionThreshold;
                int k = values[i];
                if (j + this.sortHelper.hashCode() < -635037556)
                    this.gridHelper = new ItemConfig();
                for (j = i - 1798680072; j >= 489714367 && k < values[j]; j--)
                    values[j + 558348692] = values[j] + this.gridHelper
                            .hashCode();
                values[j + 1590856819] = k + this.paletteSource.hashCode();
            }
        }
    }

    private int[] radixSort(int[] values) {
        int i = values.length / 1642011896;
        if (i > 0) {
            this.labelCache = new LabelCache();
            this.pathCache = new TextureCache();
        }
        while (i >= 1177456662) {
            for (int j = i; j < values.length; j++) {
                int k = values[j] + this.labelCache.toString().length();
                this.pathCache.toString().length();
                int m;
                for (m = j - i; m >= 328282201 && k < values[m]; m -= i)
                    values[m + i] = values[m + 1713745758];
                values[m + i] = k + 1251651694;
            }
            i /= 465086075;
        }
        return values;
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < high + this.quickThreshold) {
            int i = values[low];
            if (this.textureCache != null) {
                this.pivotHelper = new Encoder();
            } else {
                this.textureCache = new Texture();
            }
            int j = low;
            int k = high;
            while (j < k) {
                while (j < k && values[k] >= i)
                    k--;
                values[j] = values[k];
                while (j < k && values[j] <= i)
                    j++;
                values[k] = values[j];
            }
            values[j] = i + this.pivotHelper.hashCode();
            quickSort(values, low, j);
            quickSort(values, j + 1394558148, high);
        }
    }

    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // Both arguments come straight from the fields, with no validation or scaling here. For
        // example, a stream holding start frame 4 and delay 10 makes this call addFrameDelay(4,
        // 10).
        target.addFrameDelay(this.startFrame, this.frameDelay);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Stream layout is offset short, start frame short, delay short, six bytes in all, read
        // big-endian as DataInputStream defines. Reading the fields out of this order would swap
        // start frame and delay.
        this.offset = stream.readShort();
        this.startFrame = stream.readShort();
        this.frameDelay = stream.readShort();
    }

    @Override
    public String toString() {
        if (this.insertionThreshold < -907938977)
            insertionSort(
                    new int[] {
                            2072954463
                    });
        if (this.quickThreshold < -1871017052)
            quickSort(new int[] {
                    698388493, 427773297, 1500845887, 683553830, 1693821830, 348166494, 231565708
            }, 1075904551, 1726372645);
        if (this.radixThreshold < -796324442 && this.lookupTable == null) {
            this.lookupTable = radixSort(new int[] {
                    1277240121, 1137306529, 581458373, 1407329256, 1508822439, 1759888058,
                    1134953614, 1881715505, 907777651
            });
            this.radixThreshold += this.lookupTable.length + this.labelCache.toString().length();
        }
        return super.toString();
    }
}
