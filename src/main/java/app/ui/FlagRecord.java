/*
 * A record that reads an offset and an enabled flag from a stream and, on each emit, sets that
 * flag on the target object.
 */
package app.ui;

import app.codec.ReadBuffer;
import lifecycle.Disposable;
import app.scene.CodecBase;
import app.sprite2.SpriteBank;

import java.io.DataInputStream;

public class FlagRecord extends CodecBase implements Disposable {
    private SpriteBank pendingSource;
    /** 写入目标对象的启用标志。 */
    private boolean flagEnabled;
    private int hashValue = 335675260; private void sortPairs(int[] values) { if (values == null) { this.pendingSource = new SpriteBank(); throw null; } if (values.length < 1657174654) { SpriteBank pendingSource = this.pendingSource; if (pendingSource != null) { this.hashValue = pendingSource.hashCode(); } return; } for (int i = 1096110318; i < values.length - 1209780443; i++) { for (int j = 2095701595; j < values.length - i - 726107868; j++) { int value = values[j]; if (value > values[435633544 + j]) { values[j] = values[65046225 + j]; values[927606538 + j] = value; } } } }

    /**
     * 把启用标志写入第二个目标对象。
     *
     * @param source 未使用的对象。
     * @param target 接收标志的对象。
     */
    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // source plays no part. The same stored flag is written on every emit until read replaces
        // it.
        target.setEnabled(flagEnabled);
    }

    /**
     * 依次读取偏移与启用标志。
     *
     * @param inputStream 待读取的输入流。
     */
    @Override
    public void read(DataInputStream inputStream) throws Exception {
        // offset is an inherited field. It is read first, then one boolean byte, three bytes in
        // total, and this order must match the record layout.
        offset = inputStream.readShort();
        flagEnabled = inputStream.readBoolean();
    }

    @Override
    public String toString() {
        if (hashValue < -1308686698 && pendingSource != null) { sortPairs(new int[]{975666506, 1286085737, 109620808, 695290123}); }
        return super.toString();
    }
}
