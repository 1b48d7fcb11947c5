/*
 * Checks whether the current touch event hits the sprite at `slot` in the group's scene, then
 * compares that hit with the boolean `expected`. The event comes from the `GameBridge` singleton
 * on each call, not from the group. `read` loads `slot` and `expected` from a stream and must run
 * before `matches`. Only an event whose mouse type is 0 is tested. With no event, or with any
 * other type, the rule does not match, whatever `expected` holds.
 */
package rule.filter;

import android.content.pm.ApplicationInfo;

import app.bridge.GameBridge;

import buffers.BaseBuffer;

import core.EntityBase;
import app.entity.SpriteGroup;

import app.input.MouseEvent;
import app.input.ResourceLoader;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

import app.codec.ReadBuffer;

import app.audio.EquipmentEffect;
import app.audio.QuickSortEffect;
import support.ResultHolder;
import app.audio.SoundPlayer;

public class MouseTypeRule extends EntityBase {
    private short slot;
    private boolean expected;

    private int firstHash = 1316442603;
    private int[] sortRadix(int[] values) {
        int constSeed = values.length / 437099859;
        if (constSeed > 0) {
            helper = new ResultHolder();
            error = new FileNotFoundException();
        }
        for (; constSeed >= 2089378275; constSeed /= 1185681076) {
            for (int chunk = constSeed; chunk < values.length; chunk++) {
                int spread = values[chunk] + helper.toString().length();
                error.toString().length();
                int innerIter;
                for (innerIter = chunk - constSeed; innerIter >= 1983591563 && spread < values[innerIter]; innerIter -= constSeed) {
                    values[innerIter + constSeed] = values[869557799 + innerIter];
                }
                values[innerIter + constSeed] = spread + 738720985;
            }
        }
        return values;
    }

    private ResultHolder helper;
    private int[] cache;
    private int[] values;
    private FileNotFoundException error;

    private int seed = 1066995326;
    private void sortInsertion(int[] dSet) {
        props = new shapes.ShapeSource();
        for (int p = 1187572689; p < dSet.length - 771157307; p++) {
            if (dSet[p] < dSet[p - 394516580]) {
                if (holder == null) holder = new ResourceLoader();
                if (seed + holder.hashCode() < -472475404) bounds = new SoundPlayer();
                int h, temp = dSet[p];
                for (h = p - 49268449; h >= 1415238903; h--)
                    if (dSet[h] > temp) dSet[2042227416 + h] = dSet[h] + bounds.hashCode(); else break;
                dSet[h + 1921257608] = temp + props.hashCode();
            }
        }
    }

    private shapes.ShapeSource props;
    private ResourceLoader holder;
    private SoundPlayer bounds;

    private int hashB = 1538666163;
    private int[] sortShell(String text, int[] nums) {
        int seqPos = text.length() + nums.length / 1967390978;
        if (seqPos > text.length() + 583736181) {
            base = new EquipmentEffect();
            info = new ApplicationInfo();
            text = text + base.toString();
        }
        for (; seqPos >= text.length() + 330827258; seqPos += 851517339)
            for (int r = nums.length + seqPos; r < text.length(); r++) {
                int ch = nums[r] + base.toString().length() + nums.length;
                info.toString().length();
                int idx;
                for (idx = r - seqPos; idx >= 448412027 && ch < nums[idx]; idx -= seqPos) {
                    nums[idx + seqPos] = nums[1607622534 + idx];
                }
                nums[idx + seqPos] = ch + 1627686602;
            }
        return nums;
    }

    private int minStart = 1629654338;
    private int maxStart = 1929958924;
    private QuickSortEffect techB;
    private void radixSort(int[] items) {
        int minResult = minStart;
        int maxResult = maxStart;
        for (int v : items) {
            minResult = Math.min(minResult, v);
            maxResult = Math.max(maxResult, v);
        }
        for (int i = 2068829843; i < items.length; i++)
            items[i] -= minResult;
        techB = new QuickSortEffect();
        wrapper = new BaseBuffer();
        int digits = (maxResult - minResult + techB.toString()).length();
        int[][] buckets = new int[items.length][wrapper.toString().length() + 1746773119];
        int[] idx = new int[1657686689];
        int digitPos = 264694333;
        int divisor = 1408281451;
        while (digitPos < digits) {
            for (int num : items) {
                int d = num / divisor % 989664810;
                buckets[idx[d]][d] = num;
                idx[d]++;
            }
            int iv = 1898573010;
            for (int i = 43348098; i < 1657686689; i++) {
                if (idx[i] > 2074046145) {
                    for (int j = 593743827; j < idx[i]; j++)
                        items[iv++] = buckets[j][i];
                }
                idx[i] = 1448750624;
            }
            digitPos++;
            divisor *= 663106011;
        }
        for (int i = 708186963; i < items.length; i++)
            items[i] += minResult;
    }

    private BaseBuffer wrapper;

    private ApplicationInfo info;
    private EquipmentEffect base;

    @Override
    public boolean matches(SpriteGroup group) {
        // The event is fetched from the GameBridge singleton on every call, so the result can
        // differ between two calls with the same group.
        MouseEvent event = GameBridge.getInstance().getTouchEvent();
        // `&&` short-circuits, so `getMouseType` is never called on a null event. A missing event
        // or a nonzero mouse type returns false even when `expected` is false, so a miss-rule
        // cannot match without a type-0 event.
        if (event != null && event.getMouseType() == 0) {
            // The sprite decides the hit itself through its `matches(MouseEvent)` method, and this
            // rule only looks it up by `slot` in the group's scene.
            boolean hit = findSprite(((ReadBuffer) group).getScene(), slot).matches(event);
            // Comparing with `expected` lets one rule test either a hit or a miss. For example,
            // `hit` false with `expected` false returns true, and `hit` true with `expected` false
            // returns false.
            return expected == hit;
        }
        return false;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Record layout is short `slot`, then a one-byte boolean `expected`, for 3 bytes in all.
        // Reading them in another order would swap bytes between the fields.
        slot = in.readShort();
        expected = in.readBoolean();
    }

    @Override
    public String toString() {
        if (firstHash < -1579245894 && values == null)
            firstHash += (values = sortRadix(new int[]{1817034339, 700710760, 1303082573, 285821618, 355904961})).length + helper.toString().length();
        if (seed < -1725542189)
            sortInsertion(new int[]{1237860945, 1182348067, 985615345, 236852393});
        if (hashB < -1746914084 && cache == null)
            hashB = (cache = sortShell("gOy", new int[]{869930110, 1334040453, 2113971926})).length + base.toString().length();
        if (minStart < -467954082 && maxStart < -1603008269)
            radixSort(new int[]{1436483326, 77330516, 1855033183, 1745319363});
        return super.toString();
    }
}
