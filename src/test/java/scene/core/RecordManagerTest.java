/*
 * Tests how RecordManager saves and restores scene state. Before each test, synthetic assets are
 * installed, the activity is built, a tile code is stored for slot 0, and scene 0 is entered with
 * actor 5 as hero. Scene switches are requested through the bridge and run on the next frame, so
 * every switch idles the main looper. Saves go through script trigger records (mode 0 for the
 * archive, mode 2 for system variables), and loads use the bridge's record ids with the same tags
 * the game uses.
 */
package scene.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.audio.SceneTriggerRecord;
import app.bridge.GameBridge;
import app.codec.DataDecoder;
import app.codec.ReadBuffer;
import app.codec3.Loadable;
import app.codec3.StatDefinition;
import app.scene.ScriptFiles;
import gamedata.StatRecord;

@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {

    private GameBridge bridge;
    private SceneManager scenes;
    private RecordManager records;

    /** GameData: one text, that many stat definitions, stat records of kinds 1, 4 and 0, no other records. */
    private static byte[] gameData(int statDefs) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // One text entry, "x", comes first, then the stat-definition count and one all-zero
        // definition (int, byte, int) for each.
        out.writeInt(1);
        out.writeUTF("x");
        out.writeInt(statDefs);
        for (int i = 0; i < statDefs; i++) {
            out.writeInt(0);
            out.writeByte(0);
            out.writeInt(0);
        }
        out.writeInt(3);
        // Stat records in the order 1, 4, 0, so index 0 has kind 1, index 1 kind 4 and index 2
        // kind 0, all starting at 0.
        for (int kind : new int[] { 1, 4, 0 }) {
            out.writeByte(kind);
            out.writeInt(0);
        }
        // Eleven zero ints end the data: as the javadoc says, there are no other records, so each
        // of these counts is zero.
        for (int i = 0; i < 11; i++)
            out.writeInt(0);
        return bytes.toByteArray();
    }

    @Before
    public void startWithASceneAndItsStats() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("13", gameData(2));
        files.put("9.0", SceneFiles.mapLayer(4, 3, 0));
        // The hero: a DataDecoder (type 2) of id 5, skin 3, frame scale 150; a GenericUnit (type 4) of id 6.
        files.put("4.0", SceneFiles.actorTable(new byte[2], SceneFiles.actor(2, 5, 10, 20, new int[] { 3 }, new short[] { 150 }),
                SceneFiles.actor(4, 6, 30, 40, new int[0], new short[0])));
        files.put("8.0", new byte[2]);
        // The assets are installed before the activity is built, so its loaders read these files.
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        bridge = GameBridge.getInstance();
        scenes = bridge.getSceneAddin();
        records = scenes.getRecordManager();
        // A stored tile code {channel 2, row 1, value 77} for column 2 of slot 0.
        records.putCodes(0, 2, new int[][] { { 2, 1, 77 } });
        switchScene(0, 5, 0);
    }

    /** A scene switch as the game's scripts ask for it; it runs in the next frame. */
    private void switchScene(int scene, int hero, int flags) {
        // The bridge takes narrow types, so the ints are cast. The last two arguments are always
        // zero here.
        bridge.switchSceneLoad((short) scene, (short) hero, (short) flags, (byte) 0, (short) 0);
        // 100 ms of main-looper time covers the frame in which the requested switch runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void saveThroughScript(int mode) throws Exception {
        SceneTriggerRecord save = new SceneTriggerRecord();
        // A one-byte record whose only byte is the save mode.
        save.read(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) mode })));
        save.execute(null);
    }

    @Test
    public void savesResetsAndLoadsTheSceneState() throws Exception {
        Scene scene = scenes.getScene();
        assertEquals(2, scenes.getSceneActorCount());
        assertEquals(77, scene.getMap().getTileValueAt((byte) 2, 2, 1));
        // The hero (id 5) is kept among the actors that outlive scenes.
        ReadBuffer hero = scenes.getActor(5);
        // The hero's index in the static actor array, which outlives scenes. Later checks look at
        // this same index after a reset and a load.
        int kept = java.util.Arrays.asList(Scene.getActors()).indexOf(hero);
        assertTrue(hero instanceof DataDecoder);
        assertEquals(5, hero.getKey());
        // Changed state, so the load can be shown to restore it instead of rebuilding it from the
        // actor table.
        hero.intStates[0] = 123;
        hero.coords[ReadBuffer.INDEX_X] = 99;
        Loadable[] defs = bridge.getGameDataAddin().getStatDefs();
        Loadable[] stats = bridge.getGameDataAddin().getStatArray();
        ((StatDefinition) defs[1]).setValue((short) 11);
        ((StatRecord) stats[1]).setValue(42);
        ((StatRecord) stats[2]).setValue(7);

        saveThroughScript(0);
        saveThroughScript(2);
        ((StatDefinition) defs[1]).setValue((short) 0);
        ((StatRecord) stats[1]).setValue(0);
        ((StatRecord) stats[2]).setValue(0);
        // Flag 1 resets the scenes: the kept actors, the stored tiles and the scene go.
        switchScene(0, -1, 1);
        assertNull(Scene.getActors()[kept]);
        // The stored 77 is gone, and the tile shows the map's own value of 6.
        assertEquals(6, scenes.getScene().getMap().getTileValueAt((byte) 2, 2, 1));

        assertTrue(records.load(bridge.getGameArchiveRecordID(), -1, ".LwEmTBocs4CE"));
        assertTrue(records.load(bridge.getSuperSystemVariatesRecordID(), -1, ".eH5osgGjwSsP"));
        ReadBuffer loaded = Scene.getActors()[kept];
        // The load builds a new actor in the kept slot. It keeps the saved states and position
        // (123, 99), and the skin 3 and scale 150 from the actor table.
        assertNotSame(hero, loaded);
        assertTrue(loaded instanceof DataDecoder);
        assertEquals(5, loaded.getKey());
        assertEquals(123, loaded.intStates[0]);
        assertEquals(99, loaded.coords[ReadBuffer.INDEX_X]);
        assertArrayEquals(new int[] { 3 }, loaded.skinIds);
        assertArrayEquals(new short[] { 150 }, loaded.scalePercents);
        assertFalse(loaded.isLocked());
        assertEquals(11, ((StatDefinition) defs[1]).getValue());
        assertEquals(42, ((StatRecord) stats[1]).getValue());
        assertEquals(7, ((StatRecord) stats[2]).getValue());
        // getSlot() gives the slot the load restored. Entering it brings back the stored tile 77
        // and both scene actors, so the archive also carried the tile codes.
        switchScene(records.getSlot(), -1, 0);
        assertEquals(77, scenes.getScene().getMap().getTileValueAt((byte) 2, 2, 1));
        assertEquals(2, scenes.getSceneActorCount());
        // A new game after a reset: its hero takes the emptied slot, so the next save has no gap.
        switchScene(0, 5, 1);
        assertSame(scenes.getActor(5), Scene.getActors()[kept]);
        // After a reset, the new hero fills the emptied index and the kept array has length 1,
        // with no gap left before the next save.
        assertEquals(1, Scene.getActors().length);
    }

    /** Scene 6's script sets stat definition 1 to 12 (TintEffect, mode 0: set) on each frame. */
    @Test
    public void aSceneScriptRewritesAStatDefinitionThatTheSaveKeeps() throws Exception {
        // The script is built byte by byte: one node carrying a TintEffect on stat definition 1,
        // mode 0, value 12, then a trailing int 0.
        ScriptFiles s = new ScriptFiles().count(1);
        s.node(0, 0, 0).count(0).count(1);
        s.out.writeShort(ScriptFiles.TINT_EFFECT);
        s.out.writeShort(1);
        s.out.writeByte(0);
        s.out.writeInt(12);
        s.out.writeInt(0);
        // Scene 6's assets can be added after setup, because a scene's files are read only when
        // the scene is switched to.
        SceneFiles.addAssets(s.scene(6));
        Loadable[] defs = bridge.getGameDataAddin().getStatDefs();
        assertEquals(0, ((StatDefinition) defs[1]).getValue());
        switchScene(6, -1, 0);
        assertEquals(12, ((StatDefinition) defs[1]).getValue());
        // Only definition 1 changes; definition 0 stays 0.
        assertEquals(0, ((StatDefinition) defs[0]).getValue());

        saveThroughScript(0);
        switchScene(0, -1, 0);
        ((StatDefinition) defs[1]).setValue((short) 0);
        assertTrue(records.load(bridge.getGameArchiveRecordID(), -1, ".LwEmTBocs4CE"));
        // Definition 1 was zeroed after the save, so the 12 seen here comes from the archive and
        // not from the scene script.
        assertEquals(12, ((StatDefinition) defs[1]).getValue());
    }

    @Test
    public void aSceneWhoseMapCannotBeReadLeavesNoSceneThoughTilesAreStoredForIt() throws Exception {
        // An empty map file replaces the map from @Before; scene 0 cannot be read, and the manager
        // keeps no scene at all.
        SceneFiles.addAssets(Collections.singletonMap("9.0", new byte[0]));
        switchScene(0, -1, 0);
        assertNull(scenes.getScene());
    }

    @Test
    public void theCurrentHeroIsTheActorMadeHeroLast() {
        ReadBuffer first = bridge.getCurHero().getActor();
        assertEquals(5, first.getKey());
        switchScene(0, 6, 0);
        assertEquals(6, bridge.getCurHero().getActor().getKey());
        // actor 5 again: the kept one, made current again
        switchScene(0, 5, 0);
        // Switching back to id 5 reuses the kept actor instance instead of making a new one.
        assertSame(first, bridge.getCurHero().getActor());
        // Both actors that were made hero stay in the hero list.
        assertEquals(2, bridge.getHeros().length);
    }

    @Test
    public void loadingASlotNeverSavedChangesNothing() {
        Loadable[] defs = bridge.getGameDataAddin().getStatDefs();
        ((StatDefinition) defs[0]).setValue((short) 3);
        // A copy of the kept-actor array, so the check below can show that no entry was replaced.
        ReadBuffer[] kept = Scene.getActors().clone();
        // Slot 9 was never saved: both loads return false and leave the definitions and actors as
        // they were.
        assertFalse(records.load(9, -1, ".LwEmTBocs4CE"));
        assertFalse(records.load(9, -1, ".eH5osgGjwSsP"));
        assertEquals(3, ((StatDefinition) defs[0]).getValue());
        assertArrayEquals(kept, Scene.getActors());
        assertEquals(2, scenes.getSceneActorCount());
    }

    @Test
    public void aSaveWithMoreStatValuesThanTheGameHasStillLoadsWhatFollows() throws Exception {
        ((StatRecord) bridge.getGameDataAddin().getStatArray()[0]).setValue(42);
        // The archive is saved while the game has two stat definitions.
        saveThroughScript(0);
        // The game restarts with one stat definition less than the save holds.
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("13", gameData(1));
        SceneFiles.addAssets(files);
        // Rebuilding the activity with one definition simulates a restart. The test keeps using
        // the same bridge object, but its record and scene managers must be fetched again.
        Robolectric.buildActivity(MainActivity.class).setup();
        records = bridge.getSceneAddin().getRecordManager();
        assertEquals(1, bridge.getGameDataAddin().getStatDefs().length);
        assertTrue(records.load(bridge.getGameArchiveRecordID(), -1, ".LwEmTBocs4CE"));
        // The load skips the extra saved definition value and still reads the stat record 42 that
        // follows it.
        assertEquals(42, ((StatRecord) bridge.getGameDataAddin().getStatArray()[0]).getValue());
        scenes = bridge.getSceneAddin();
        switchScene(0, -1, 0);
        // The stored tile codes after the stats were read too, so the extra definition value did
        // not shift the rest of the save.
        assertEquals(77, scenes.getScene().getMap().getTileValueAt((byte) 2, 2, 1));
    }
}
