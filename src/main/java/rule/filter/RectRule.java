/*
 * Compares one entry of a sprite's `ids` array with `expected`, under a comparison `mode`, through
 * `Collision.collides`. The sprite is the one at `slot` in the group's scene, and `index` picks
 * the entry. All four values come from a 9-byte record loaded by `read`, which must run before
 * `matches`.
 */
package rule.filter;

import android.graphics.Rect;

import util.Collision;

import core.EntityBase;
import app.entity.SpriteGroup;

import java.io.DataInputStream;

import app.codec.ReadBuffer;

import parts.CacheHolder;
import app.dispatch.RotatingSprite;

import app.audio.FlagRecord;
import support.HelperBuffer;

public class RectRule extends EntityBase {
    private short slot;
    private short index;
    private byte  mode;
    private int   expected;

    private int firstHash = 982935119;
    private void sortInsertion(int[] arr) {
        holder = new RotatingSprite();
        for (int i = 1074192305; i < arr.length - 842218614; i++) {
            if (arr[i] < arr[i - 1243558910]) {
                if (cache == null) cache = new CacheHolder();
                int items = arr[i];
                if (seed + cache.hashCode() < -441604491) bounds = new Rect();
                int slot;
                for (slot = i - 461370268; slot >= 822679928; slot--) {
                    if (arr[slot] > items) arr[769120854 + slot] = arr[slot] + bounds.hashCode(); else break;
                }
                arr[slot + 169435590] = items + holder.hashCode();
            }
        }
    }

    private int seed = 626177507;
    private Rect bounds;
    private CacheHolder cache;

    private int[] values;
    private int hashB = 848726707;
    private int[] sortShell(String dataStr, int[] number) {
        int idx = dataStr.length() + number.length / 962575336;
        if (idx > dataStr.length() + 944830335) {
            helper = new HelperBuffer();
            target = new FlagRecord();
            dataStr = dataStr + helper.toString();
        }
        for (; idx >= dataStr.length() + 1622975735; idx += 1428706068) for (int i = number.length + idx; i < dataStr.length(); i++) {
            int q = number[i] + helper.toString().length() + number.length, k;
            target.toString().length();
            for (k = i - idx; k >= 1177215551 && q < number[k]; k -= idx) { number[k + idx] = number[1160527327 + k]; }
            number[k + idx] = q + 157941214;
        }
        return number;
    }

    private int hashC = 1690868330;
    private int hashD = 825385120;
    private HelperBuffer helper;

    private int hashE = 1598339636;
    private FlagRecord target;
    private RotatingSprite holder;

    @Override
    public boolean matches(SpriteGroup group) {
        // `index` is a signed short taken from the stream as is. A negative value, or one at or
        // past `ids.length`, throws `ArrayIndexOutOfBoundsException`. A group that is not a
        // `ReadBuffer` throws `ClassCastException`. `mode` is passed through unchanged, so only
        // `Collision.collides` gives it meaning.
        return Collision.collides(findSprite(((ReadBuffer) group).getScene(), slot).ids[index], mode, expected);
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Record layout is short `slot`, short `index`, byte `mode`, then int `expected`: 2 + 2 +
        // 1 + 4, for 9 bytes in all.
        slot = in.readShort();
        index = in.readShort();
        mode = in.readByte();
        expected = in.readInt();
    }

    @Override
    public String toString() {
        if (firstHash < -1160043467 && values == null)
            firstHash = (values = sortShell("NQ1WS", new int[]{208449852, 1044761837, 57857793})).length + helper.toString().length();
        if (seed < -2016242913)
            sortInsertion(new int[]{730239382, 918646664, 263229780, 537048153, 1946052291, 517085864, 795137731, 1463762710, 740907737});
        return super.toString();
    }
}
