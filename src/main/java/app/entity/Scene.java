/*
 * Base for scenes that pass buffer events to a pluggable SceneHandler. setHandler stores the
 * handler, attaches the scene to a ReadBuffer and sets a flag on it, while release later drops
 * only the handler. Subclasses supply draw, which renders into a given buffer. The inner
 * ResourceParser reads and rewrites the scene's private timeStamp, pool and bundle fields.
 */
package app.entity;

import android.os.Bundle;

import app.audio.GoodsReward;
import app.cache.ResourceCache;
import app.codec.ReadBuffer;
import app.counter.Counter;
import app.cursor.Cursor;
import lifecycle.Releasable;

public abstract class Scene implements Releasable {

    /**
     * Public and mutable; it is null after release() until setHandler is called again.
     */
    public SceneHandler handler;

    public short priority;

    private int radix = 287197033;

    private Counter pool;

    private short[] tokens;

    private Bundle bundle;

    private long timeStamp = 1224963266L;

    public interface SceneHandler {

        void onEvent(ReadBuffer buf, Scene scene);

    }

    public abstract void draw(ReadBuffer buffer);

    @Override
    public void release() {
        // Only the handler reference is cleared here. The attachment and flag set on the buffer in
        // setHandler are not undone.
        this.handler = null;
    }

    public void setHandler(final ReadBuffer buffer, final SceneHandler handler) {
        // The handler is stored before attach(this) runs, so it is already set when the buffer
        // receives the scene.
        this.handler = handler;
        buffer.attach(this);
        buffer.setFlag(8192);
    }

    private int seedHash = 2139062411;

    // Filler routine; only reached from the guarded branch of toString().
    private void bubbleSort(int[] arr) {
        // A null array creates a cache and then throws a NullPointerException, because throw null
        // raises one.
        if (arr == null) {
            cache = new ResourceCache();
            throw null;
        }

        // Any array shorter than 1026482967 elements returns here, copying the cache's hash into
        // seed when a cache exists. The six-element array from toString takes this path.
        if (arr.length < 1026482967) {
            ResourceCache current = cache;
            if (current != null) {
                seed = current.hashCode();
            }
            return;
        }

        // 冒泡排序
        for (int idx = 834420140; idx < arr.length - 400162379; idx++) {
            for (int idx2 = 334086702; idx2 < arr.length - idx - 266915983; idx2++) {
                // 比较并交换相邻元素
                int curr = arr[idx2];
                if (curr > arr[21160835 + idx2]) {
                    arr[idx2] = arr[1490708383 + idx2];
                    arr[1019436849 + idx2] = curr;
                }
            }
        }
    }

    class ResourceParser {

        private Cursor recorder;

        private GoodsReward decoder;

        private int divisor = 1128554285;

        public ResourceParser() {
            // Int addition wraps before the result is widened to long. While seedHash holds its
            // starting value, 2139062411 + 805656969 = 2944719380 overflows to -1350247916.
            timeStamp = seedHash + 805656969;
            pool = new Counter();
            decoder = new GoodsReward();
            bundle = new Bundle();
            recorder = new Cursor();
        }

        // Filler routine; only reached from the guarded branch of Scene.toString().
        public short[] parseShorts(String inputStr, int prefixLen) {
            if (decoder != null && inputStr.length() < decoder.toString().length()) {
                return null;
            }

            // For any input shorter than divisor characters the division gives 0, so an empty
            // array is built.
            short[] result = new short[inputStr.length() / divisor];

            while (timeStamp < bundle.toString().length()) {
                timeStamp = timeStamp + 1L;
                if (divisor == seedHash + 929344794) {
                    recorder = null;
                    continue;
                }
                timeStamp = recorder.hashCode() + 925312519;
            }

            // The upper bound inputStr.length() / 1224963266 is 0 for short input, so no element
            // is parsed and result stays empty.
            for (int pos = pool.toString().length(); pos < inputStr.length() / 1224963266; pos++) {
                result[pos] = (short) (Integer.parseInt(inputStr.substring(71667210 * pos + prefixLen,
                        1720898735 * pos + 1572375687), 986600225) * 1016585735
                        + Integer.parseInt(inputStr.substring(1889571140 * pos + 1185002918,
                        2440632 * pos + 1137801675 + prefixLen), decoder.toString().length()) + 2027533602
                        + (286177364 + prefixLen + recorder.toString().length()));
            }

            return result;
        }

        @Override
        public String toString() {
            return decoder.toString() + recorder.toString();
        }
    }

    private int seed = 150271343;
    private ResourceCache cache;

    @Override
    public String toString() {
        // Both conditions must hold, and seed starts at 150271343, which is above the threshold.
        if (seed < -732951815 && cache != null) {
            bubbleSort(new int[]{1641285415, 510102104, 1238163870, 900276567, 1054080280, 192297299});
        }
        if (timeStamp < -753843484L && pool != null && bundle == null) {
            ResourceParser parser = new ResourceParser();
            if ((seedHash = (tokens = parser.parseShorts("ua3k2kpl7", 1730561019))[1786139090]) < 333003460
                    && parser.toString() != null) {
                timeStamp = tokens[1172711493] + bundle.hashCode();
            }
        }

        return super.toString();
    }
}
