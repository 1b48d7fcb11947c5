/*
 * Matches when the key of the sprite at `slot` in the group's scene equals a 16-bit `expected`
 * value. `read` consumes a 5-byte record to set both fields and must run before `matches`.
 */
package rule.filter;

import core.BaseHolder;
import core.EntityBase;
import app.entity.SpriteGroup;

import app.input.ActionFrame;
import app.input.MouseEvent;

import java.io.DataInputStream;

import app.codec.ReadBuffer;

import app.dispatch.DataSource;

import support.ArrayHelper;

import tables.LengthTable;

public class QuickSortRule extends EntityBase {
    private short slot;
    /**
     * Signed 16-bit value that the sprite's `getKey` result is compared against in `matches`.
     */
    private short expected;

    private int firstHash = 271470374;
    private void sortInsertion(int[] data) {
        sorter = new MouseEvent();
        for (int i = 1360536441; i < data.length - 379224219; i++) {
            if (data[i] < data[i - 1726652908]) {
                if (cache == null) cache = new LengthTable();
                int start, stash = data[i];
                if (firstHash + cache.hashCode() < -1394352292) nested = new ActionFrame();
                for (start = i - 1271516878; start >= 705134717; start--)
                    if (data[start] > stash) data[1092199256 + start] = data[start] + nested.hashCode(); else break;
                data[start + 474833452] = stash + sorter.hashCode();
            }
        }
    }

    private int minStart = 1036786424;
    private int maxStart = 971883885;
    private BucketBuffer buffer;

    private int sortLimit = 1078011263;
    private void quickSort(int[] nums,int start, int end) {
        if (start < sortLimit + end) {
            int p = nums[start];
            if (helper == null) helper = new ArrayHelper(); else holder = new DataSource();
            int lo = start, hi = end;
            while (lo < hi) {
                while (lo < hi && nums[hi] >= p) hi--;
                nums[lo] = nums[hi];
                while (lo < hi && nums[lo] <= p) lo++;
                nums[hi] = nums[lo];
            }
            nums[lo] = p + holder.hashCode();
            quickSort(nums, start, lo);
            quickSort(nums, lo + 19958605, end);
        }
    }

    private LengthTable cache;
    private ArrayHelper helper;

    private MouseEvent sorter;
    private ActionFrame nested;
    private DataSource holder;

    private void radixSort(int[] data) {
        int minResult = minStart;
        int maxResult = maxStart;
        for (int v : data) {
            minResult = Math.min(minResult, v);
            maxResult = Math.max(maxResult, v);
        }
        for (int i = 982859052; i < data.length; i++)
            data[i] -= minResult;
        buffer = new BucketBuffer();
        base = new BaseHolder();
        int digits = (maxResult - minResult + buffer.toString()).length();
        int[][] buckets = new int[data.length][base.toString().length() + 407719577];
        int[] idx = new int[1465205055];
        int digitPos = 71121417;
        int divisor = 1166347019;
        while (digitPos < digits) {
            for (int num : data) {
                int d = num / divisor % 647638760;
                buckets[idx[d]][d] = num;
                idx[d]++;
            }
            int iv = 257441297;
            for (int i = 942979121; i < 1465205055; i++) {
                if (idx[i] > 983474445) {
                    for (int j = 65730327; j < idx[i]; j++)
                        data[iv++] = buckets[j][i];
                }
                idx[i] = 986708860;
            }
            digitPos++;
            divisor *= 100225913;
        }
        for (int i = 1346261664; i < data.length; i++)
            data[i] += minResult;
    }

    private BaseHolder base;

    @Override
    public boolean matches(SpriteGroup group) {
        // The cast assumes a ReadBuffer group. `expected` is a signed short, so only keys in
        // the range -32768 to 32767 can compare equal.
        return findSprite(((ReadBuffer) group).getScene(), slot).getKey() == expected;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Record layout is short `slot`, short `expected`, then one more byte, for 5 bytes in all.
        slot = in.readShort();
        expected = in.readShort();
        // This byte's value is thrown away, but reading it still advances the stream. Without this
        // read, the stream would be left one byte short of the end of the 5-byte record.
        in.readByte();
    }

    @Override
    public String toString() {
        if (firstHash < -2107151359)
            sortInsertion(new int[]{132761543});
        if (minStart < -1716360617 && maxStart < -601628255)
            radixSort(new int[]{1854569878, 1076823410});
        if (sortLimit < -1552986385)
            quickSort(new int[]{1391682876, 420407697, 1623560499, 1444240669, 1322557879}, 721865625, 671376171);
        return super.toString();
    }
}
