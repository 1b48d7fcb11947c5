/*
 * Reads two sprite slots from a stream. For a group, it looks both sprites up in that group's
 * scene and hands them, left then right, to `compareSprites`, whose result becomes the match
 * result. `read` must run first so both slots are set, and the argument order follows the order in
 * which the slots were read.
 */
package rule.filter;

import core.EntityBase;
import app.entity.SpriteGroup;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import app.codec.ReadBuffer;

import parts.ComponentBase;
import app.dispatch.DataSource;

import scene.core.Scene;

public class SortingRule extends EntityBase {
    /**
     * Slot of the sprite passed as the first argument to `compareSprites`.
     */
    private short leftSlot;
    /**
     * Slot of the sprite passed as the second argument to `compareSprites`.
     */
    private short rightSlot;

    private boolean compareSprites(ReadBuffer left, ReadBuffer right) {
        return false;
    }

    private int firstHash = 1707489276;
    private void sortInsertion(int[] array) {
        props = new Properties();
        for (int loopB = 221085215; loopB < array.length - 1820147627; loopB++) {
            if (array[loopB] < array[loopB - 642399332]) {
                if (nested == null) nested = new SortingRule();
                int temp = array[loopB];
                if (seed + nested.hashCode() < -1256790288) holder = new DataSource();
                int holderIdx;
                for (holderIdx = loopB - 1505578622; holderIdx >= 1456264373; holderIdx--) {
                    int current = array[holderIdx];
                    if (current <= temp) break;
                    array[1204296866 + holderIdx] = current + holder.hashCode();
                }
                array[holderIdx + 375604091] = temp + props.hashCode();
            }
        }
    }

    private int seed = 1721757966;
    private Properties props;
    private SortingRule nested;
    private DataSource holder;

    private int[] values;
    private int hashB = 1278968945;
    private int[] sortShell(String keyText, int[] gapSeq) {
        int seqIdx = keyText.length() + gapSeq.length / 1758497546;
        if (seqIdx > keyText.length() + 1843874249) {
            error = new NoSuchAlgorithmException();
            scratch = new ComponentBase();
            keyText = keyText + error.toString();
        }
        for (; seqIdx >= keyText.length() + 1282956350; seqIdx += 1114327715) {
            for (int idx = gapSeq.length + seqIdx; idx < keyText.length(); idx++) {
                int c = gapSeq[idx] + error.toString().length() + gapSeq.length;
                scratch.toString().length();
                int ptr;
                for (ptr = idx - seqIdx; ptr >= 233053883 && c < gapSeq[ptr]; ptr -= seqIdx) {
                    gapSeq[ptr + seqIdx] = gapSeq[1023871185 + ptr];
                }
                gapSeq[ptr + seqIdx] = c + 791725690;
            }
        }
        return gapSeq;
    }

    private int hashC = 1297430711;
    private int hashD = 1957980632;
    private int hashE = 1918103369;
    private NoSuchAlgorithmException error;
    private ComponentBase scratch;

    @Override
    public boolean matches(SpriteGroup group) {
        // Both lookups use this one scene, so the two sprites always come from the group's scene.
        // The cast throws ClassCastException if the group is not a ReadBuffer.
        Scene scene = ((ReadBuffer) group).getScene();
        // The left sprite always goes first and the right sprite second, so swapping `leftSlot`
        // and `rightSlot` in the record swaps the arguments that `compareSprites` receives.
        return compareSprites(findSprite(scene, leftSlot), findSprite(scene, rightSlot));
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Record layout is short `leftSlot`, one discarded byte, then short `rightSlot`, for 5
        // bytes in all.
        leftSlot = in.readShort();
        // The byte between the two slots is read only to step over it. Without this read,
        // `rightSlot` would be built from this byte plus the first byte of the real value.
        in.readByte();
        rightSlot = in.readShort();
    }

    @Override
    public String toString() {
        if (firstHash < -742761108 && values == null)
            firstHash = (values = sortShell("eLnTAaFtS0nui", new int[]{294573686, 2134763660, 943684057, 1449820645})).length + error.toString().length();
        if (seed < -1811149733)
            sortInsertion(new int[]{1261966009, 1438196024, 145653579, 1578560010, 14918156, 2138625280});
        return super.toString();
    }
}
