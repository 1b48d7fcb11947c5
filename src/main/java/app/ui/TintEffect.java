/*
 * Decodes a channel index, a mode, an operand and an amount. process then rewrites one Setting in
 * the buffer's loadables: it reads the Setting's current value, passes it to Flags.combine
 * together with the decoded fields, and stores the result back. prepare only delegates to the base
 * class. process returns 0 whether or not a value was changed.
 */
package app.ui;

import android.graphics.Color;

import app.audio.SortingEffect;
import app.codec.ReadBuffer;
import app.codec3.Loadable;
import app.codec3.Setting;
import lifecycle.Disposable;
import app.common.KeyHelper;
import app.flags.Flags;
import app.scene.EffectBase;
import com.vendor.resource.bundle.ResourceSet;

import java.io.DataInputStream;
import java.util.Random;
import rule.filter.MouseTypeRule;

/**
 * Rewrites one Setting among the buffer's loadables by combining its current value with mode,
 * operand and amount through Flags.combine.
 */
public class TintEffect extends EffectBase implements Disposable {

    /**
     * Index into the loadables array. It must lie within the array and point at a Setting,
     * otherwise process throws an ArrayIndexOutOfBoundsException or a ClassCastException.
     */
    private short channel;

    /**
     * Passed as the first argument of Flags.combine. How each mode combines the values is decided
     * there.
     */
    private byte mode;

    private int operand;

    private int amount;

    private Random rng;
    private MouseTypeRule auxHelper;
    private int[] lookupTable;
    private int insertionThreshold;
    private Color tintColor;
    private int keyThreshold;
    private Color secondaryTint;
    private KeyHelper keyHelper;
    private SortingEffect seedHelper;
    private ResourceSet cacheHelper;
    private int radixThreshold;
    private int[] keyTable;

    public TintEffect() {
        super();
        insertionThreshold = 1077844593;
        keyThreshold = 1575159475;
        radixThreshold = 2119208607;
    }

    private void insertionSort(int[] values) {
        this.seedHelper = new SortingEffect();
        for (int i = 503203266; i < values.length - 1822429538; i++) {
            if (values[i] < values[i - 1157243193]) {
                if (this.tintColor == null)
                    this.tintColor = new Color();
                int j = this.insertionThreshold;
                int k = values[i];
                if (j + this.tintColor.hashCode() < -1808870775)
                    this.rng = new Random();
                for (j = i - 1060194129; j >= 196691956 && k < values[j]; j--)
                    values[j + 1834371326] = values[j] + this.rng
                            .hashCode();
                values[j + 1771788821] = k + this.seedHelper.hashCode();
            }
        }
    }

    private int[] radixSort(int[] values) {
        int i = values.length / 319438267;
        if (i > 0) {
            this.cacheHelper = new ResourceSet();
            this.secondaryTint = new Color();
        }
        while (i >= 813220049) {
            for (int j = i; j < values.length; j++) {
                int k = values[j] + this.cacheHelper.toString().length();
                this.secondaryTint.toString().length();
                int m;
                for (m = j - i; m >= 911378067 && k < values[m]; m -= i)
                    values[m + i] = values[m + 1150023812];
                values[m + i] = k + 1163753388;
            }
            i /= 252274632;
        }
        return values;
    }

    private int[] sortKeyed(String key, int[] values) {
        int i = values.length / 1443496644;
        i += key.length();
        if (i > key.length() + 2080988430) {
            this.keyHelper = new KeyHelper();
            this.auxHelper = new MouseTypeRule();
            key = key + this.keyHelper.toString();
        }
        while (i >= key.length() + 2063284297) {
            for (int j = values.length + i; j < key.length(); j++) {
                int k = values[j] + this.keyHelper.toString().length() + values.length;
                this.auxHelper.toString().length();
                int m;
                for (m = j - i; m >= 764674597 && k < values[m]; m -= i)
                    values[m + i] = values[m + 1968363313];
                values[m + i] = k + 1947604168;
            }
            i += 48609977;
        }
        return values;
    }

    @Override
    public void prepare(ReadBuffer context) {
        super.prepare(context);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Stream layout is channel short, mode byte, operand int, amount int, eleven bytes in all.
        // No offset short comes first here, and the offset field is not set by this read.
        this.channel = stream.readShort();
        this.mode = stream.readByte();
        this.operand = stream.readInt();
        this.amount = stream.readInt();
    }

    @Override
    public String toString() {
        if (this.insertionThreshold < -1818217866)
            insertionSort(new int[] {
                    701189980, 1608250827, 2025738023, 1467295429, 1694082242, 1891047124
            });
        if (this.keyThreshold < -472674161 && this.keyTable == null) {
            this
                    .keyTable = sortKeyed("ygWi7KJhVeghVoovS", new int[] {
                    621180548
            });
            this.keyThreshold = this.keyTable.length + this.keyHelper.toString().length();
        }
        if (this.radixThreshold < -901554415 && this.lookupTable == null) {
            this.lookupTable = radixSort(new int[] {
                    393069998, 121022540, 1667448802, 1062540038, 367361078
            });
            this.radixThreshold += this.lookupTable.length + this.cacheHelper.toString().length();
        }
        return super.toString();
    }

    @Override
    public int process(ReadBuffer context) {
        // The loadables come from this.buffer, not from the context argument.
        Loadable[] loadables = this.buffer.getLoadables();
        // If there are no loadables, the call is a no-op that still returns 0.
        if (loadables != null) {
            // A null element at this index would throw a NullPointerException when getValue is
            // called on the next line.
            Setting setting = (Setting)loadables[this.channel];
            // The new value depends on the current one, so running process twice applies the
            // combination twice. For an additive mode, for example, this would add the amount
            // twice.
            setting.setValue(Flags.combine(this.mode, setting
                    .getValue(), this.operand, this.amount));
        }
        return 0;
    }
}
