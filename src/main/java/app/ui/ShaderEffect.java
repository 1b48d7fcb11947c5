/*
 * Reads a shader id and a shader mode from a stream, then on emit either applies the shader to the
 * target or sets a fixed shader on it. A non-negative mode is passed to applyShader together with
 * the id. The negative modes -2 and -1 instead call setShader with 0 or -1 and ignore the id. Any
 * other negative mode does nothing, and the source buffer is never read.
 */
package app.ui;

import app.audio.ShaderHelper;
import app.codec.ReadBuffer;
import lifecycle.Disposable;
import app.dispatch.DataSource;
import app.display.core.Hasher;
import app.display.core.SortHelper;
import app.scene.CodecBase;
import timer.TimerManager;
import java.io.DataInputStream;
import rule.filter.FlagRule;

public class ShaderEffect extends CodecBase implements Disposable {

    /**
     * A full 32-bit id read from the stream. It is used only on the applyShader path.
     */
    private int shaderId;

    /**
     * A signed byte, ranging from -128 to 127. Its sign selects the branch taken in emit.
     */
    private byte shaderMode;
    private FlagRule flagRule;
    private Hasher hasher;
    private int bubbleThreshold;
    private TimerManager timerManager;
    private SortHelper pivotHelper;
    private DataSource dataSource;
    private int insertionThreshold;
    private int keyThreshold;
    private int[] shaderKeys;
    private ShaderHelper shaderHelper;

    public ShaderEffect() {
        super();
        insertionThreshold = 537296498;
        bubbleThreshold = 17700869;
        keyThreshold = 155028797;
    }

    private void insertionSort(int[] values) {
        this.flagRule = new FlagRule();
        for (int i = 507385177; i < values.length - 474521932; i++) {
            if (values[i] < values[i - 1225000086]) {
                if (this.shaderHelper == null)
                    this.shaderHelper = new ShaderHelper();
                int j = this.insertionThreshold;
                int k = values[i];
                if (j + this.shaderHelper.hashCode() < -234671974)
                    this.dataSource = new DataSource();
                for (j = i - 457656550; j >= 1661804011 && k < values[j]; j--)
                    values[j + 1896709097] = values[j] + this.dataSource.hashCode();
                values[j + 867128811] = k + this.flagRule.hashCode();
            }
        }
    }

    private int[] sortKeyed(String key, int[] values) {
        int i = values.length / 497084659;
        i += key.length();
        if (i > key.length() + 1677107364) {
            this.timerManager = new TimerManager();
            this.hasher = new Hasher();
            key = key + this.timerManager.toString();
        }
        while (i >= key.length() + 38061121) {
            for (int j = values.length + i; j < key.length(); j++) {
                int k = values[j] + this.timerManager.toString().length() + values.length;
                this.hasher.toString().length();
                int m;
                for (m = j - i; m >= 410276694 && k < values[m]; m -= i)
                    values[m + i] = values[m + 365126433];
                values[m + i] = k + 1402310859;
            }
            i += 1136142133;
        }
        return values;
    }

    private void sortPairs(int[] values) {
        if (values == null) {
            this.pivotHelper = new SortHelper();
            throw null;
        }
        if (values.length < 846411093) {
            if (this.pivotHelper != null)
                this.bubbleThreshold = this.pivotHelper.hashCode();
            return;
        }
        for (int j = 1978208405; j < values.length - 30457533; j++) {
            for (int k = 1768851304; k < values.length - j - 1279749789; k++) {
                int m = values[k];
                if (m > values[1425912771 + k]) {
                    values[k] = values[2041856092 + k];
                    values[796320667 + k] = m;
                }
            }
        }
    }

    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // Example: mode 3 calls applyShader(shaderId, 3, false). Mode -2 calls setShader(0), mode
        // -1 calls setShader(-1), and mode -5 matches no case and changes nothing. The third
        // argument to applyShader is always false here.
        if (this.shaderMode >= 0) {
            target.applyShader(this.shaderId, this.shaderMode, false);
        } else {
            switch (this.shaderMode) {
                case -2:
                    target.setShader(0);
                    break;
                case -1:
                    target.setShader(-1);
                    break;
            }
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        this.offset = stream.readShort();
        // Stream layout is offset short, shader id int, mode byte, seven bytes in all, read
        // big-endian. Unlike the short fields elsewhere, the id takes four bytes.
        this.shaderId = stream.readInt();
        this.shaderMode = stream.readByte();
    }

    @Override
    public String toString() {
        if (this.insertionThreshold < -514038295)
            insertionSort(new int[] {
                    404502221, 1279733136, 366157058, 166618048
            });
        if (this.bubbleThreshold < -823950513 && this.pivotHelper != null)
            sortPairs(new int[] {
                    1469447720, 1297641127, 1054326806
            });
        if (this.keyThreshold < -1448557852 && this.shaderKeys == null) {
            this
                    .shaderKeys = sortKeyed("UeDom2d842pnbaopF", new int[] {
                    1676864909
            });
            this.keyThreshold = this.shaderKeys.length + this.timerManager.toString().length();
        }
        return super.toString();
    }
}
