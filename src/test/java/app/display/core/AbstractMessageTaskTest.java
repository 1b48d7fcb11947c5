/*
 * Runs AbstractMessageTask through an empty anonymous subclass installed as game state 6, stepping
 * single frames by hand with GameBridge.frame on an 8 x 8 FrameCanvas backed by a bitmap. A second
 * test has the game start load fonts from the asset named 12 and then releases them with
 * Font.releaseAll.
 */
package app.display.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.GameBridge;
import app.device.Font;
import com.smb.MainActivity;
import render.FrameCanvas;
import scene.core.SceneFiles;

/**
 * A message state of the started game holds the first font; while paused its frame step does not
 * start the scene, and once unpaused it does.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractMessageTaskTest {

    @Test
    public void aPausedStateLeavesTheSceneAlone() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AbstractMessageTask task = new AbstractMessageTask() {
        };
        assertSame(Font.getFirst(), task.viewHolder);
        GameBridge bridge = GameBridge.getInstance();
        bridge.setGameState(6, task);
        bridge.switchState(6);
        task.setPaused(true);
        // The scene is halted first, so only the frame step could start it again.
        task.sceneHost.halt();
        FrameCanvas canvas = new FrameCanvas(8, 8);
        canvas.begin(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), 8, 1f, 0, 0, 0);
        bridge.frame(canvas);
        // A paused task's frame leaves the halted scene unstarted.
        assertFalse(task.sceneHost.isStarted());
        task.setPaused(false);
        bridge.frame(canvas);
        // After unpausing, a single frame starts the scene running.
        assertTrue(task.sceneHost.isRunning());
    }

    @Test
    public void fontsOfAnIndexThatBreaksOffAreReleasedWithTheRest() throws Exception {
        // The font index "12" names three fonts but breaks off after the first: the start keeps
        // that one, and releasing the table releases it and clears the table.
        SceneFiles.addAssets(Collections.singletonMap("12",
                new byte[] { 0, 3, 0, 8, 'f', 'o', 'n', 't', '.', 'f', 'n', 't', 12, 0 }));
        // The game start reads the font index added just above.
        Robolectric.buildActivity(MainActivity.class).setup();
        Font first = (Font) Font.getFirst();
        assertNotNull(first.getLayout());
        Font.releaseAll();
        // Releasing all fonts clears the layout of the one font that was loaded.
        assertNull(first.getLayout());
    }
}
