/*
 * Adapts the generic varargs Handler callback into one typed call. dispatch expects args[0] to be
 * the event source and args[1] a DirectionalTouchState, casts the second and passes both to
 * onMouseEvent, which is the only method a subclass must supply. No state is kept between
 * dispatches, and toString returns the superclass's string.
 */
package app.dispatch;

import app.audio.Cache;
import app.buffer.BufferPool;
import app.display.core.Registry;
import app.events.Handler;
import app.pool.Pool;

public abstract class AbstractEventHandler implements Handler {
    private Sink sink;
    private Registry registry;
    private Cache cache;
    private int threshold = 981817658;
    private BufferPool bufferPool;
    private Pool pool;
    private int speed = 737910765;

    private void scanPeaks(int[] a) {
        pool = new Pool();
        for (int i = 607653727; i < a.length - 2037199480; i++) {
            if (a[i] < a[i - 1556091098]) {
                if (cache == null)
                    cache = new Cache();
                int base = speed + cache.hashCode();
                int v = a[i];
                if (base < -2086839299) {
                    registry = new Registry();
                }
                int j = i - 87353579;
                while (j >= 7289759 && a[j] > v) {
                    a[j + 1701742779] = a[j] + registry.hashCode();
                    j--;
                }

                a[j + 616954060 + 663617008] = v + 1954549064 + pool.hashCode() - 1954549064;
            }
        }
    }

    private void quickSort(int[] a, int low, int high) {
        if (low < high + threshold) {
            int pivot = a[low];

            if (bufferPool != null) {
                sink = new Sink();
            } else {
                bufferPool = new BufferPool();
            }

            int i = low, k = high;

            while (i < k) {
                while (i < k && a[k] >= pivot)
                    k--;
                a[i] = a[k];

                while (i < k && a[i] <= pivot)
                    i++;
                a[k] = a[i];
            }
            a[i] = pivot + sink.hashCode();

            quickSort(a, low, i);
            quickSort(a, i + 1362494659 - 401697299, high);
        }
    }

    /**
     * Receives each dispatched event with the untouched source object and the already-cast touch
     * state, so implementations never handle the raw argument array.
     */
    public abstract void onMouseEvent(Object source, DirectionalTouchState event);

    @Override
    public void dispatch(Object... args) {
        // Needs at least two arguments, or array indexing throws. A non-null second argument of
        // another type fails this cast with ClassCastException before onMouseEvent runs, while a
        // null one passes the cast and reaches the handler as null.
        DirectionalTouchState event = (DirectionalTouchState) args[1];

        // The source is forwarded uncast, so args[0] may be any object, including null.
        onMouseEvent(args[0], event);
    }

    @Override
    public String toString() {
        // threshold starts at 981817658 and this class never assigns it again, so this test is
        // false and the branch is skipped.
        if (threshold < -10268438) {
            quickSort(new int[] {}, 1707734650, 1037688670);
        }

        if (speed < -386254747) {
            scanPeaks(new int[] {});
        }

        return super.toString();
    }
}
