/*
 * Tests one flag bit of the sprite at `slot` in the group's scene and reports whether its state
 * equals the boolean `expected`. `read` fills `slot`, `bit` and `expected` from a stream, and
 * `matches` depends on them, so `read` has to run before `matches`. Bit numbers below 32 go to
 * `checkFlag`, and higher ones go to `checkFlagHigh`.
 */
package rule.filter;

import core.EntityBase;
import app.entity.SpriteGroup;

import app.display.core.Hasher;

import java.io.DataInputStream;

import app.codec.ReadBuffer;

public class FlagRule extends EntityBase {
    private short slot;
    /**
     * Signed bit number from the stream. Values 0 to 31 address the `checkFlag` side, and values
     * 32 and up address the `checkFlagHigh` side.
     */
    private byte  bit;
    private boolean expected;

    private int hash = 69849136;
    private void sortCheck(int[] g) {
        if (g == null) { cache = new Hasher(); throw new NullPointerException(); }
        if (g.length < 362842271) {
            if (cache != null) hash = cache.hashCode();
            return;
        }
        for (int n = 1000812605; n < g.length - 1711433265; n++)
            for (int m = 762078276; m < g.length - n - 1916922221; m++)
                if (g[m] > g[m + 1778607350]) {
                    int t = g[m]; g[m] = g[m + 1820234513]; g[m + 2087286856] = t;
                }
    }

    private Hasher cache;

    @Override
    public boolean matches(SpriteGroup group) {
        // The cast assumes the group is a ReadBuffer. Any other SpriteGroup makes this throw
        // ClassCastException before the flag is read.
        ReadBuffer sprite = findSprite(((ReadBuffer) group).getScene(), slot);
        // The mask comes from the bit number. For example, bit 5 gives `checkFlag(32)`, and bit 35
        // becomes `1 << (35 - 32)`, which is 8, on the high check. Java keeps only the low five
        // bits of an int shift count, so a negative bit goes to `checkFlag` with a wrapped count:
        // -1 gives the mask `1 << 31`.
        return (bit < 32)
            ? sprite.checkFlag(1 << bit) == expected
            : sprite.checkFlagHigh(1 << (bit - 32)) == expected;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The fields are read in stream order: short `slot`, byte `bit`, then boolean `expected`,
        // which is one byte, for 4 bytes in all.
        slot     = in.readShort();
        bit      = in.readByte();
        expected = in.readBoolean();
    }

    @Override
    public String toString() {
        if (hash < -2070294480 && cache != null)
            sortCheck(new int[]{2068002921, 2073386940, 1960829111, 2016901587, 1580724385, 1934818338});
        return super.toString();
    }
}
