/*
 * Tests state 5 (ProgressAnimator) and the scene hooks of states 1 and 2. Each test starts
 * MainActivity under Robolectric and reaches the states through the GameBridge singleton. A
 * recording RendererCore subclass is installed as the RENDERER addin, so every value the animator
 * pushes is captured as a string and then passed on to the real renderer. Progress is driven
 * either by idling the main looper, which lets the current state tick, or by calling onPause
 * directly, which advances the animator by one step. The renderer must be installed before
 * anything is pushed, and state 2 must be entered before state 5 so that the scene is halted while
 * the animation runs.
 */
package app.display.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.bridge.GameController;
import render.RendererCore;
import scene.SceneHost;
import view.ControllerListener;

@RunWith(RobolectricTestRunner.class)
public class ProgressAnimatorTest {

    /** The renderer of the started game, noting each value the state pushes (s set, b blend). */
    private static List<String> recordRenderer(GameBridge bridge) {
        // Shared with the anonymous renderer below and returned to the caller, which reads it
        // after driving the animator; entries keep the order of the calls.
        final List<String> pushed = new ArrayList<String>();
        bridge.setAddin(GameController.RENDERER, new RendererCore() {
            @Override
            public void setValue(int x, int y, float value) {
                // Prefixes s so set and blend calls stay apart in one list; setValue(40, 30,
                // 1.25f) is recorded as s40,30,1.25.
                pushed.add("s" + x + "," + y + "," + value);
                // The super call keeps the real renderer receiving every value, so recording does
                // not change what the game draws.
                super.setValue(x, y, value);
            }

            @Override
            public void blendValue(int x, int y, float value) {
                pushed.add("b" + x + "," + y + "," + value);
                super.blendValue(x, y, value);
            }
        });
        return pushed;
    }

    @Test
    public void state5MovesTheViewToItsEndAndSwitchesToState1() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        List<String> pushed = recordRenderer(bridge);
        SceneHost host = bridge.getGameState(1).sceneHost;
        // State 2 holds the scene: leaving it halts the scene, which only state 1 starts again.
        bridge.switchState(2);
        // The idle lets the switch to state 2 take effect, halting the scene before state 5 is
        // configured.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ProgressAnimator animator = (ProgressAnimator) bridge.getGameState(5);
        // The pushed values are the short positions divided by 100: from 100 toward 200 in 4 steps
        // of 25 gives 1.25, 1.5, 1.75 and 2.0, each one set (mode 0) at 40,30.
        animator.configure(40, 30, (short) 100, (short) 200, (short) 4, (byte) 0);
        bridge.switchState(5);
        assertFalse(host.isRunning());

        // 300 ms covers the four steps and the following switch to state 1, which starts the scene
        // again.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("s40,30,1.25", "s40,30,1.5", "s40,30,1.75", "s40,30,2.0"), pushed);
        assertTrue(host.isRunning());
    }

    @Test
    public void progressStepsByEasingAndDirection() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        List<String> pushed = recordRenderer(bridge);
        ProgressAnimator animator = (ProgressAnimator) bridge.getGameState(5);
        // A one-element array lets the anonymous listener increment a count that the test reads
        // back.
        final int[] refreshed = new int[1];
        animator.addListener(new ControllerListener() {
            @Override
            public void onStateChanged(SceneHost host) {
                refreshed[0]++;
            }
        });

        // Downward, blended: the step that reaches the end still pushes it, the next call switches.
        animator.configure(0, 0, (short) 200, (short) 150, (short) 2, (byte) 1);
        // Each onPause is one step: from 200 down to 150 in 2 steps gives 1.75, then 1.5, each
        // blended because mode 1 was chosen. Every step notifies the listener once.
        animator.onPause();
        animator.onPause();
        assertEquals(Arrays.asList("b0,0,1.75", "b0,0,1.5"), pushed);
        assertEquals(2, refreshed[0]);
        // Another easing pushes nothing, yet steps and refreshes.
        pushed.clear();
        // Reconfiguring keeps the listener. With mode 2 the one step pushes nothing, yet the count
        // still rises from 2 to 3.
        animator.configure(0, 0, (short) 100, (short) 200, (short) 1, (byte) 2);
        animator.onPause();
        assertTrue(pushed.isEmpty());
        assertEquals(3, refreshed[0]);
    }

    @Test
    public void stateHooksHaltPauseAndStartTheScene() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        // States 2 and 1 act on the same SceneHost, taken from state 1.
        ResourceController held = (ResourceController) bridge.getGameState(2);
        CallbackHost running = (CallbackHost) bridge.getGameState(1);
        SceneHost host = running.sceneHost;
        RendererCore renderer = bridge.getAudioAddin();

        // Deactivating state 2 halts the scene and disables both tracks of the audio addin.
        held.deactivate();
        assertFalse(host.isRunning());
        assertFalse(renderer.primaryTrack.isEnabled());
        assertFalse(renderer.secondaryTrack.isEnabled());
        // State 1's onPause starts the halted scene.
        running.onPause();
        assertTrue(host.isRunning());
        // State 2's onPause pauses the scene again.
        held.onPause();
        assertFalse(host.isRunning());
        // State 1 starts the scene only once: a paused scene stays paused until halted.
        running.onPause();
        assertFalse(host.isRunning());
        // Only after a second halt through deactivate can state 1 start the scene again.
        held.deactivate();
        running.onPause();
        assertTrue(host.isRunning());
    }
}
