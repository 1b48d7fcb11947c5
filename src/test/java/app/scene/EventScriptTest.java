/*
 * Runs event scripts built by ScriptFiles through the started game. Two scripts are loaded by key
 * from the ResourceIndex and run directly on one actor, and a scene's own script is run by the
 * frames after a scene switch. In the flow tests each procedure sets one value slot to 1, so the
 * actor's values record which nodes ran.
 */
package app.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import scene.core.SceneFiles;

@RunWith(RobolectricTestRunner.class)
public class EventScriptTest {

    /**
     * A script of the assets, loaded through the started game's ResourceIndex and run on an actor
     * of the game's factory: AND/OR blocks, mode 1 skips after a passing node (and along a chain of
     * skipped ones), mode 4 jumps past its target, mode 2 ends the run; modes 3 and 5 likewise.
     */
    @Test
    public void runsAScriptOfTheAssetsWithItsFlowModes() throws Exception {
        // In script 21, node i marks slot i. Trace: 0 passes; 1 and 2 are mode 1 after a pass, so
        // they are skipped; 3 fails its AND; 4 passes its OR after a failure; 5 passes and jumps
        // past 6; 7 runs; 8 is mode 2 and ends the run before 9.
        ScriptFiles s = new ScriptFiles().count(10);
        s.node(0, 0, 0).count(1).state(false).count(1).mark(0, 1);
        s.node(1, 0, 1).count(1).state(false).count(1).mark(1, 1);
        s.node(1, 0, 0).count(1).state(false).count(1).mark(2, 1);
        s.node(0, 0, 0).count(2).state(false).state(true).count(1).mark(3, 1);
        s.node(1, 0, 1).count(2).state(true).state(false).count(1).mark(4, 1);
        s.node(4, 6, 0).count(1).state(false).count(1).mark(5, 1);
        s.node(0, 0, 0).count(0).count(1).mark(6, 1);
        s.node(1, 0, 0).count(1).state(false).count(1).mark(7, 1);
        s.node(2, 0, 0).count(1).state(false).count(1).mark(8, 1);
        s.node(0, 0, 0).count(0).count(1).mark(9, 1);
        // Modes 3 and 5 skip like mode 1; a passing mode 5 jumps like mode 4, a passing mode 3 ends the run.
        ScriptFiles t = new ScriptFiles().count(9);
        // Script 23 marks slots 10 to 18. Trace: 10 passes; 11 and 12 are skipped after it; 13
        // fails; 14 passes and jumps past its target 5 (slot 15) to 16, which fails; 17 passes
        // and, being mode 3, stops 18.
        t.node(0, 0, 0).count(1).state(false).count(1).mark(10, 1);
        t.node(3, 0, 0).count(1).state(false).count(1).mark(11, 1);
        t.node(5, 4, 0).count(1).state(false).count(1).mark(12, 1);
        t.node(0, 0, 0).count(1).state(true).count(1).mark(13, 1);
        t.node(5, 5, 0).count(1).state(false).count(1).mark(14, 1);
        t.node(0, 0, 0).count(1).state(false).count(1).mark(15, 1);
        t.node(0, 0, 0).count(1).state(true).count(1).mark(16, 1);
        t.node(3, 0, 0).count(1).state(false).count(1).mark(17, 1);
        t.node(0, 0, 0).count(1).state(false).count(1).mark(18, 1);
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put(ScriptFiles.name(21), s.toBytes());
        files.put(ScriptFiles.name(23), t.toBytes());
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();

        ResourceIndex index = GameBridge.getInstance().getSceneAddin().getResourceIndex();
        EventScript script = index.loadEntry((short) 21);
        ReadBuffer actor = GameBridge.getInstance().getSceneAddin().findActor((short) 4, (short) 1);
        // Both scripts run on the same actor, so slots 0..9 and 10..18 end up in one values array.
        script.reset(actor);
        script.run(actor, false);
        EventScript modes = index.loadEntry((short) 23);
        modes.reset(actor);
        modes.run(actor, false);

        assertArrayEquals(new int[] { 1, 0, 0, 0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0 },
                Arrays.copyOf(actor.values, 19));
        // A second load returns the cached instance; key 22 has no asset, so it loads nothing.
        assertSame(script, index.loadEntry((short) 21));
        assertNull(index.loadEntry((short) 22));
    }

    /**
     * The script of a scene slot (key = slot) is loaded with the scene and runs on its actors each
     * frame: here it moves the actor to the centre of the one tile of type 6 of a 4 x 3 map of 16 px
     * tiles, which row-major is row 1, column 2.
     */
    @Test
    public void theScriptOfTheSceneRunsOnItsActorsEachFrame() throws Exception {
        ScriptFiles s = new ScriptFiles().count(1);
        s.node(0, 0, 0).count(0).count(1).scatter(6);
        SceneFiles.addAssets(s.scene(6));
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        bridge.switchSceneLoad((short) 6, (short) -1, (short) 0, (byte) 0, (short) 0);
        // 100 ms of looper time runs the frames that load scene 6, with its script under name(6),
        // and run that script on its actor.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        ReadBuffer actor = bridge.getSceneAddin().getScene().getActorList().get(0);
        // Tile at column 2, row 1 with 16 px tiles: centre x = 2 * 16 + 8 = 40 and y = 16 + 8 =
        // 24.
        assertEquals(2 * 16 + 8, actor.coords[ReadBuffer.INDEX_X]);
        assertEquals(16 + 8, actor.coords[ReadBuffer.INDEX_Y]);
    }

    /**
     * In mode 0 the scatter takes only a tile in view: on a 40 x 3 map (640 px across) the one
     * tile of type 39 lies past the view's right edge, so the actor stays where it stands.
     */
    @Test
    public void aScatterInViewWithNoSuchTileInViewLeavesTheActor() throws Exception {
        ScriptFiles s = new ScriptFiles().count(1);
        s.node(0, 0, 0).count(0).count(1).scatter(39, 0);
        Map<String, byte[]> files = s.scene(6);
        // This uses the same key as the map from scene(6), so the 40 x 3 layer replaces the 4 x 3
        // one.
        files.put("9.6", SceneFiles.mapLayer(40, 3, 0));
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        bridge.switchSceneLoad((short) 6, (short) -1, (short) 0, (byte) 0, (short) 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        ReadBuffer actor = bridge.getSceneAddin().getScene().getActorList().get(0);
        // The actor is still at (0, 0), where scene() puts it.
        assertEquals(0, actor.coords[ReadBuffer.INDEX_X]);
        assertEquals(0, actor.coords[ReadBuffer.INDEX_Y]);
    }
}
