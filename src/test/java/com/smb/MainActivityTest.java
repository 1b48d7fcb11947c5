/*
 * Starts the real activity with its shipped assets and checks that the engine read the config,
 * loaded the scene and game data, and keeps drawing frames on the main looper. It also checks the
 * first actor of scene 0 and the box its animation plays.
 */
package com.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.geom.Rect2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsTheEngineFromTheConfigAndDrawsFrames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The config asset gives 1280x720: wider than tall.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        GameBridge bridge = GameBridge.getInstance();
        // The loaders were started with the assets: the scene file and the game data.
        assertEquals(1, bridge.getSceneAddin().getVersion());
        assertEquals(1, bridge.getSceneAddin().getShortTable(0)[0]);
        assertEquals("SuperMainoBros", bridge.getText(0));
        // frameCount is read before idling, so the check proves that frames advance with
        // main-looper time and were not only drawn during setup.
        int frames = bridge.frameCount;
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(bridge.frameCount > frames);
        // The start asked for scene 0: its shipped map and actor table (one actor, id 1).
        ReadBuffer actor = bridge.getSceneAddin().getScene().getSceneActor(0);
        assertEquals(1, actor.getKey());
        // The scene's script picks its skin 0, animation "3.0": it plays a 16 x 16 box at (32, 192).
        assertEquals(0, actor.getAnimationId());
        // rectA is the actor's body box. The 16 x 16 size from the animation appears here as width
        // 16 at (32, 192).
        Rect2 body = actor.rectA();
        assertEquals(32, body.x);
        assertEquals(192, body.y);
        assertEquals(16, body.width);
    }
}
