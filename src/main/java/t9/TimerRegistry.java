/*
 * Singleton list of live SceneTimers. SceneTimer adds itself on construction and removes itself on
 * release through the package-private add and remove.
 */
package t9;

import java.util.ArrayList;
import java.util.List;

/**
 * Every scene timer alive; clearAll sets them all back to zero.
 */
public final class TimerRegistry {

    private static final TimerRegistry instance = new TimerRegistry();

    private final List<SceneTimer> timers = new ArrayList<SceneTimer>();

    public static TimerRegistry getInstance() {
        return instance;
    }

    /**
     * Package-private, so only classes in t9 can register; the same timer added twice is listed
     * twice.
     */
    void add(SceneTimer timer) {
        timers.add(timer);
    }

    void remove(SceneTimer timer) {
        timers.remove(timer);
    }

    /**
     * Calls reset on each listed timer; a released timer is no longer listed and keeps its count.
     */
    public void clearAll() {
        for (SceneTimer timer : timers) {
            timer.reset();
        }
    }
}
