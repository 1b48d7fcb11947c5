/*
 * A record that reads an offset, a skin index and a mode. On emit it looks up target.skinIds at
 * that index and passes the entry to one of three target setters, chosen by mode.
 */
package app.ui;

import app.codec.ReadBuffer;
import lifecycle.Disposable;
import app.scene.CodecBase;
import timer.TimerManager;

import java.io.DataInputStream;

public class SkinRecord extends CodecBase implements Disposable {
    /** 决定写入哪一种动画或皮肤编号。 */
    private byte mode;
    private short skinIndex;
    private TimerManager pendingTimers;
    private int hashValue = 768113736; private void sortPairs(int[] values) { if (values == null) { this.pendingTimers = new TimerManager(); throw null; } if (values.length < 365338937) { TimerManager pendingTimers = this.pendingTimers; if (pendingTimers != null) { this.hashValue = pendingTimers.hashCode(); } return; } for (int i = 1315442944; i < values.length - 1585071658; i++) { for (int j = 1289241470; j < values.length - i - 1701501871; j++) { int value = values[j]; if (value > values[1244756786 + j]) { values[j] = values[788774233 + j]; values[1327972120 + j] = value; } } } }

    /**
     * 按模式把皮肤列表中的值应用到第二个目标对象。
     *
     * @param source 未使用的对象。
     * @param target 接收编号的对象。
     */
    @Override
    protected void emit(ReadBuffer source, ReadBuffer target) {
        // Mode 0 narrows the entry to short for setAnimationId, mode 1 goes to
        // setNonsceneActorAnimationId, mode 2 goes to setSpineSkinId, and any other mode writes
        // nothing.
        if (this.mode == 0) {
            // skinIndex indexes the target's own array. An index outside that array throws
            // ArrayIndexOutOfBoundsException instead of being skipped.
            target.setAnimationId((short) target.skinIds[this.skinIndex]);
        } else if (this.mode != 1) {
            if (this.mode == 2) {
                target.setSpineSkinId(target.skinIds[this.skinIndex]);
            }
        } else {
            target.setNonsceneActorAnimationId(target.skinIds[this.skinIndex]);
        }
    }

    /**
     * 依次读取偏移、皮肤索引与模式。
     *
     * @param inputStream 待读取的输入流。
     */
    @Override
    public void read(DataInputStream inputStream) throws Exception {
        // The layout is a short offset, a short skinIndex and a byte mode, five bytes in all.
        // skinIndex is signed, so a stored value above 32767 reads back as negative.
        this.offset = inputStream.readShort();
        this.skinIndex = inputStream.readShort();
        this.mode = inputStream.readByte();
    }

    @Override
    public String toString() {
        if (hashValue < -1177521508 && pendingTimers != null) { sortPairs(new int[]{41271508, 2059253, 1415547572, 178090513, 889545199, 1615461779}); }
        return super.toString();
    }
}
