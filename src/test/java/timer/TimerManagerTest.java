/*
 * Drives the TimerManager of a started game through real frames and through a save and restart.
 * The listener logs every tick as state:flag into ticks, so the assertions read what fired and in
 * which order. frameAfter sleeps in real time because the timers compare against the system clock,
 * and then lets Robolectric's main looper run a game frame. The timer helper creates each timer on
 * the manager and gives it its state and the logging listener before any frame runs.
 */
package timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.bridge.GameController;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {

    /**
     * One list for every timer of a test, filled through listener.
     */
    private final List<String> ticks = new ArrayList<String>();
    /**
     * A state-1 timer ticking with flag 1 logs "1:1".
     */
    private final TimerListener listener = (timer, flag) -> ticks.add(timer.getState() + ":" + flag);

    private static TimerManager start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Each call builds a new activity; the restart test expects the second call to give a
        // different manager.
        return (TimerManager) GameBridge.getInstance().getAddinByIndex(GameController.TIMERS);
    }

    private Timer timer(TimerManager timers, int id, int seconds, boolean destroy, int state) {
        Timer timer = timers.create(id, seconds, destroy, "r" + id);
        timer.setState(state);
        // The state and the listener are both set before any frame, so the first pass already sees
        // them.
        timer.setListener(listener);
        return timer;
    }

    /** The timers run on the system clock: a frame of the game after that many real milliseconds. */
    private static void frameAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // Advancing the main looper by 20 ms runs the frame that is due; the sleep before it is
        // what moves the clock the timers read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Before
    public void clearTicks() {
        ticks.clear();
    }

    @Test
    public void theFramesTickTimersOfStatesOneAndTwo() throws Exception {
        TimerManager timers = start();
        // Timers 1 and 4 (state 1, 0 s) are due at the first frame, timer 2 needs 1 s, and timer 3
        // is in state 0.
        timer(timers, 1, 0, false, 1);
        timer(timers, 2, 1, false, 2);
        timer(timers, 3, 0, false, 0);
        timer(timers, 4, 0, true, 1);
        // An id in use keeps its timer; only the seconds change.
        assertSame(timers.getTimer(1), timers.create(1, 0, true, "other"));
        frameAfter(250);
        // Timers 1 and 4 tick once each. Timer 3 does not tick, and timer 2 is not yet due after
        // 250 ms.
        assertEquals(2, ticks.size());
        assertTrue(ticks.contains("1:1"));
        // A state-1 timer is stopped after its tick.
        assertTrue(timers.getTimer(1).isStopped());
        // A timer that needs destroying goes after its tick.
        assertNull(timers.getTimer(4));
        // About 1250 ms in all, past timer 2's 1 s, so it adds the third entry.
        frameAfter(1000);
        assertEquals(3, ticks.size());
        assertEquals("2:2", ticks.get(2));
        // Within 200 ms of the last pass nothing ticks.
        timers.getTimer(2).setSeconds(0);
        timers.execute();
        assertEquals(3, ticks.size());
        timers.remove(2);
        assertNull(timers.getTimer(2));
        timers.clearTimers();
        assertTrue(timers.getTimers().isEmpty());
    }

    @Test
    public void timersSurviveASaveAndARestart() throws Exception {
        TimerManager timers = start();
        // Timer 7 (30 s) and timer 8 (5 s, state 0) cannot tick within 250 ms, so only timer 9
        // fires, logging "1:1".
        timer(timers, 7, 30, true, 2);
        timer(timers, 8, 5, false, 0);
        timer(timers, 9, 0, false, 1);
        frameAfter(250);
        assertEquals(Arrays.asList("1:1"), ticks);
        // The save holds timer 8. Removing it afterwards does not change what the restarted
        // manager finds, which is still three timers.
        timers.save();
        timers.remove(8);

        // A second build gives a new manager, which the test expects to hold the saved timers.
        TimerManager restarted = start();
        assertNotSame(timers, restarted);
        Timer seven = restarted.getTimer(7);
        assertNotNull(seven);
        assertEquals(2, seven.getState());
        assertEquals(0, restarted.getTimer(8).getState());
        assertEquals(3, restarted.getTimers().size());
        // The state-1 timer that fired before the save stays fired.
        restarted.getTimer(9).setListener(listener);
        frameAfter(250);
        // Still only the "1:1" from before the save: timer 9 adds nothing.
        assertEquals(1, ticks.size());
    }
}
