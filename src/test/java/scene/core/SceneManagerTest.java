/*
 * Checks the scene manager against a two-scene data set that the setup writes byte by byte and
 * installs as assets before MainActivity is created. The first test reads back the header and
 * scene 0's tables. The second creates scene 0 from the 5 x 3 map and the three-actor table, then
 * checks actor lookups, the one-scene exclusion of actor 7, and the sentinel answers given before
 * any scene exists. The third reads the per-scene config text and the animation files.
 */
package scene.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec.GenericUnit;
import app.codec.ReadBuffer;
import app.codec.UnitSnapshot;
import app.codec3.GameDataFile;
import events.Pointer;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

    private SceneManager scenes;

    @Before
    public void startWithTheTestScenes() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Header: scene count, width, height, version, type, mode, tile size, flags, extra ids, palette.
        out.writeInt(2);
        out.writeInt(640);
        out.writeInt(480);
        out.writeShort(7);
        out.writeByte(3);
        out.writeByte(0);
        out.writeShort(16);
        out.writeShort(0);
        // The count of the extra ids that follow, 21 and 22; getExtraIds()[1] reads back 22.
        out.writeShort(2);
        out.writeShort(21);
        out.writeShort(22);
        out.writeShort(0);
        // Per scene: entries of a short, a byte and a tile list.
        out.writeShort(2);
        out.writeShort(1);
        out.writeShort(5);
        out.writeByte(2);
        out.writeByte(2);
        out.writeShort(9);
        out.writeShort(10);
        out.writeShort(0);
        files.put("1", bytes.toByteArray());
        // A 5 x 3 map of 16 px tiles, so the created scene measures 80 x 48 px.
        files.put("9.0", SceneFiles.mapLayer(5, 3, 0));
        // Three actors as type, id, x, y: type 4 with id 6 at (1, 2), type 8 with id 6 at (3, 4),
        // and type 4 with id 7 at (5, 6).
        files.put("4.0", SceneFiles.actorTable(4, 6, 1, 2, 8, 6, 3, 4, 4, 7, 5, 6));
        // Config text for scene 0 only. No 2.1 asset is added, and for scene 1 the test expects
        // null text and empty Properties.
        files.put("2.0", "a=1\nb=two\n".getBytes("UTF-8"));
        // One byte under 3.4. The test expects loadAnimation(4) to succeed and, with no 3.5 asset
        // added, loadAnimations(4, 5) to fail.
        files.put("3.4", new byte[] { 1 });
        files.put("8.0", new byte[2]);
        // All six files go into one zip, added over the shipped assets.
        SceneFiles.addAssets(files);
        GameDataFile.install(); // the UnitSnapshots' templates
        // create() runs only onCreate, not the rest of the lifecycle that setup() would run. That
        // is enough for the scene manager to be reached below.
        Robolectric.buildActivity(MainActivity.class).create();
        scenes = GameBridge.getInstance().getSceneAddin();
    }

    @Test
    public void readsTheSceneFileWrittenByTheTest() {
        assertEquals(7, scenes.getVersion());
        assertEquals(3, scenes.getSceneType());
        assertEquals(22, scenes.getExtraIds()[1]);
        assertEquals(5, scenes.getShortTable(0)[0]);
        assertEquals(2, scenes.getByteTable(0)[0]);
        assertEquals(10, scenes.getLayerTiles(0)[0][1]);
        assertEquals(0, scenes.getShortTable(1).length);
    }

    @Test
    public void createsASceneWithItsActorsAndAnswersQueries() {
        // No scene yet: the queries answer their sentinels.
        assertNull(scenes.getActor(6));
        // Before any scene exists the count is -1. Once a scene exists, an id that is absent gives
        // 0, as actor 7 shows below.
        assertEquals(-1, scenes.getActorCount(6));
        assertEquals(-1, scenes.getMapWidth());
        assertEquals(0, scenes.getSceneActorCount());

        // Id 7 is to be skipped by the next createScene only.
        scenes.setDonotLoadActorIDs((short) 7);
        Scene scene = scenes.createScene(0, new Pointer(), 0, 300);
        assertSame(scene, scenes.getScene());
        assertEquals(0, scenes.getCurSceneId());
        // 5 columns x 16 px = 80 and 3 rows x 16 px = 48, from the 9.0 layer.
        assertEquals(80, scenes.getMapWidth());
        assertEquals(48, scenes.getMapHeight());
        // The factory built a GenericUnit (type 4) and a UnitSnapshot (type 8), both of id 6;
        // actor 7 was excluded.
        assertEquals(2, scenes.getSceneActorCount());
        // The count is by id, not by type: the type-4 and the type-8 actor both carry id 6.
        assertEquals(2, scenes.getActorCount(6));
        assertEquals(0, scenes.getActorCount(7));
        assertTrue(scenes.getSceneActor(0) instanceof GenericUnit);
        assertTrue(scenes.getSceneActor(1) instanceof UnitSnapshot);
        // The x of the second group (8, 6, 3, 4) in the actor table.
        assertEquals(3, scenes.getSceneActor(1).coords[ReadBuffer.INDEX_X]);
        scenes.setCurHero(6);
        // Two actors have id 6, and the test expects the GenericUnit at index 0, not the
        // UnitSnapshot.
        assertSame(scenes.getSceneActor(0), scenes.getActor(6));
        assertTrue(java.util.Arrays.asList(Scene.getActors()).contains(scenes.getSceneActor(0)));
        // The exclusion held for one scene only.
        scenes.createScene(0, new Pointer(), 0, 300);
        // The two id-6 actors plus actor 7, now loaded: 2 + 1 = 3.
        assertEquals(3, scenes.getSceneActorCount());
    }

    @Test
    public void readsTheSceneConfigAndLoadsAnimations() {
        assertEquals("a=1\nb=two\n", scenes.loadSceneCustomConfig(0));
        assertEquals("two", scenes.loadSceneCustomConfigProperties(0).getProperty("b"));
        assertNull(scenes.loadSceneCustomConfig(1));
        assertTrue(scenes.loadSceneCustomConfigProperties(1).isEmpty());
        assertTrue(scenes.loadAnimation((short) 4));
        assertFalse(scenes.loadAnimations((short) 4, (short) 5));
    }
}
