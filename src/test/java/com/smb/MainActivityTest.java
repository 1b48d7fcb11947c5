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
        int frames = bridge.frameCount;
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(bridge.frameCount > frames);
        // The start asked for scene 0: its shipped map and actor table (one actor, id 1).
        assertEquals(1, bridge.getSceneAddin().getScene().getSceneActor(0).getKey());
    }
}
