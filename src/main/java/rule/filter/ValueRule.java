/*
 * Passes one entry of a sprite's `keys` array, together with `mode` and `expected`, to
 * `Collision.collides`. The sprite is the one at `slot` in the group's scene, and `index` picks
 * the entry. `read` fills all four fields from a 9-byte record and must run before `matches`.
 */
package rule.filter;

import util.Collision;

import core.EntityBase;
import app.entity.SpriteGroup;

import helpers.HelperBase;

import java.io.DataInputStream;

import app.codec.ReadBuffer;

import app.dispatch.Control;

public class ValueRule extends EntityBase {
    private short slot;
    private short index;
    private byte  mode;
    /**
     * Full 32-bit value handed to `Collision.collides` alongside the chosen `keys` entry and
     * `mode`.
     */
    private int   expected;

    private int firstHash = 1787911483;
    private int[] cache;
    private int hashB = 1481143680;
    private int[] sortShell(String textInput, int[] intSeq) {
        int headerIdx = textInput.length() + intSeq.length / 274654595;
        if (headerIdx > textInput.length() + 776024242) {
            holder = new Control();
            helper = new HelperBase();
            textInput = textInput + holder.toString();
        }
        for (; headerIdx >= textInput.length() + 1116563885; headerIdx += 686336147)
            for (int gap = intSeq.length + headerIdx; gap < textInput.length(); gap++) {
                int symbol = intSeq[gap] + holder.toString().length() + intSeq.length;
                helper.toString().length();
                int scout;
                for (scout = gap - headerIdx; scout >= 730531292 && symbol < intSeq[scout]; scout -= headerIdx) {
                    intSeq[scout + headerIdx] = intSeq[1413908317 + scout];
                }
                intSeq[scout + headerIdx] = symbol + 462199560;
            }
        return intSeq;
    }

    private Control holder;

    private int hashC = 1377953151;
    private HelperBase helper;
    private int hashD = 626618554;
    private int hashE = 55801289;
    private int hashF = 519121668;

    @Override
    public boolean matches(SpriteGroup group) {
        // `index` comes unchecked from the stream. A negative or too-large value throws
        // ArrayIndexOutOfBoundsException instead of failing the match, and a non-ReadBuffer group
        // throws ClassCastException.
        return Collision.collides(findSprite(((ReadBuffer) group).getScene(), slot).keys[index], mode, expected);
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Record layout is short `slot`, short `index`, byte `mode`, then int `expected`: 2 + 2 +
        // 1 + 4, for 9 bytes in all. Fields must be read in this order.
        slot = in.readShort();
        index = in.readShort();
        // `mode` is kept as a raw signed byte, and only `Collision.collides` interprets it.
        mode = in.readByte();
        expected = in.readInt();
    }

    @Override
    public String toString() {
        if (firstHash < -98165601 && cache == null)
            firstHash = (cache = sortShell("TT0QoLoLc", new int[]{1252142948})).length + holder.toString().length();
        return super.toString();
    }
}
