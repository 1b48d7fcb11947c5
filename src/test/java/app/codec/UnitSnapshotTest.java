/*
 * Tests actors of a started game. Setup adds the test game data and a scene asset with three
 * actors, then starts the activity, and each test fetches actors by index through the bridge's
 * scene. The tests check three things: how level changes recompute unit properties from template
 * rows and clamp them, how hits and heals choose an animation and a popup point and log unit
 * events, and how units clone and compare.
 */
package app.codec;

import static app.codec3.GameDataFile.ATTACK;
import static app.codec3.GameDataFile.FULL;
import static app.codec3.GameDataFile.GAUGE;
import static app.codec3.GameDataFile.GUARD;
import static app.codec3.GameDataFile.LEVEL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec3.GameDataFile;
import scene.core.SceneFiles;

@RunWith(RobolectricTestRunner.class)
public class UnitSnapshotTest {

    /**
     * Starts the game on scene 0 with three actors of id 42: UnitSnapshots (type 8) of unit
     * templates 0 and 1 (base info 13, see GameDataFile), the first at (100, 200) with its top 30
     * higher (base info 20), and a GenericUnit (type 4); no script, no sprite font (no popups).
     */
    @Before
    public void start() throws Exception {
        // The game data must be among the assets before setup, because the unit templates selected
        // by base info 13 come from it.
        GameDataFile.install();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // The order of this actor table fixes the indices used by actor(0), actor(1) and actor(2).
        // The trailing pairs are base infos, such as 13 with a template index.
        files.put("4.0", SceneFiles.actorTable(new byte[2],
                SceneFiles.actor(8, 42, 100, 200, new int[0], new short[0], 13, 0, 20, -30),
                SceneFiles.actor(8, 42, 0, 0, new int[0], new short[0], 13, 1),
                SceneFiles.actor(4, 42, 0, 0, new int[0], new short[0])));
        files.put("8.0", new byte[2]);
        files.put("14", new byte[4]);
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The scene's actor of that index. */
    private static ReadBuffer actor(int index) {
        // Goes through the bridge singleton on every call, so it returns the actor of whichever
        // scene the latest setup started.
        return GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(index);
    }

    @Test
    public void levelCurvesSetThePropertiesClampedAndLevelChangesReload() throws Exception {
        UnitSnapshot unit = (UnitSnapshot) actor(0);
        // started at level 0: each curve's value there; the gauge is filled
        assertEquals(50, unit.intStates[FULL]);
        assertEquals(50, unit.intStates[GAUGE]);
        // Level 3 gives a full value of 10·3 + 50 = 80 and an attack of 0.5·3³ = 13.5, which is
        // kept as 13.
        unit.setProperty(LEVEL, 3);
        assertEquals(3, unit.intStates[LEVEL]);
        assertEquals(80, unit.intStates[FULL]);
        assertEquals(13, unit.intStates[ATTACK]);
        // a hit, then a level change: the curves step on and the gauge is full again
        unit.applyProperty(GAUGE, 20, false, 0);
        assertEquals(20, unit.intStates[GAUGE]);
        // Level 80 is clamped to the row's max of 10. The full value 10·10 + 50 = 150 is clamped
        // to 120, and the attack 0.5·1000 = 500 stays under its max of 1000.
        unit.setProperty(LEVEL, 80);
        assertEquals(10, unit.intStates[LEVEL]);
        assertEquals(120, unit.intStates[FULL]);
        assertEquals(500, unit.intStates[ATTACK]);
        assertEquals(120, unit.intStates[GAUGE]);
        // -4 becomes the new level and is raised to the row's min of 1; it is not subtracted to
        // give 6.
        unit.applyProperty(LEVEL, -4, false, 0);
        assertEquals(1, unit.intStates[LEVEL]);
        // an applied property stops at the row's max and min; the gauge at its full value
        unit.applyProperty(GUARD, 80, false, 0);
        assertEquals(50, unit.intStates[GUARD]);
        unit.applyProperty(GUARD, -5, false, 0);
        assertEquals(0, unit.intStates[GUARD]);
        // The gauge stops at the unit's full value of 120, not at its row max of 999.
        unit.setProperty(GAUGE, 900);
        assertEquals(unit.intStates[FULL], unit.intStates[GAUGE]);
        // the template is reloaded by base info 13
        assertEquals(2, unit.getItemKind());
        // Base info 13 with value 1 loads template 1, whose kind is -1.
        unit.setBaseInfo(13, (short) 1);
        assertEquals(-1, unit.getItemKind());
    }

    @Test
    public void hitsAndHealsShowTheirEffectAndUnitEventsReachTheBridge() throws Exception {
        UnitSnapshot unit = (UnitSnapshot) actor(0);
        // Clears the logs written during setup, so only this test's unit events are collected.
        ShadowLog.clear();
        // without flag 64 no animation is looked up
        unit.applyEffect(0, -3, 0);
        assertEquals(-1, unit.getAnimationId());
        unit.setFlag(64);
        // a hit plays frame 0 of the set (type 33: frame 6) at the unit's top
        unit.applyEffect(0, -7, 0);
        // Frame 0 of set 0 is stored as 11 and read one lower, giving 10. The popup sits at the
        // unit's x of 100 and at its y of 200 minus the top offset of 30.
        assertEquals(10, unit.getAnimationId());
        assertEquals(100, unit.getPopupX());
        assertEquals(170, unit.getPopupY());
        unit.applyEffect(33, -2, 0);
        assertEquals(16, unit.getAnimationId());
        // a heal of type 33 plays frame 7 at the unit
        unit.applyEffect(33, 5, 0);
        // A heal uses frame 7, giving 17, and its y is the unit's own 200, with no top offset.
        assertEquals(17, unit.getAnimationId());
        assertEquals(200, unit.getPopupY());
        // other types and zero amounts show nothing
        unit.applyEffect(5, -9, 0);
        unit.applyEffect(0, 0, 0);
        assertEquals(17, unit.getAnimationId());
        unit.applyProperty(GUARD, 30, true, 0);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameController"))
            if (item.msg.startsWith("unit "))
                events.add(item.msg);
        // The second field is 0 for a hit and 1 for a heal, whatever the effect type; for
        // applyProperty it is the property row, 5. The first hit is logged even without flag 64,
        // while the type-5 call and the zero-amount call log nothing.
        assertArrayEquals(new String[] { "unit 42 0 -3", "unit 42 0 -7", "unit 42 0 -2", "unit 42 1 5", "unit 42 5 30" }, events.toArray());
    }

    @Test
    public void aUnitClonesAndComparesByKind() throws Exception {
        UnitSnapshot unit = (UnitSnapshot) actor(0);
        unit.setProperty(LEVEL, 4);
        unit.applyProperty(GAUGE, 33, false, 0);
        UnitSnapshot copy = (UnitSnapshot) unit.clone();
        // clone gives intStates a new array with equal contents, so writing the copy's gauge
        // leaves the original's 33 in place.
        assertNotSame(unit.intStates, copy.intStates);
        assertArrayEquals(unit.intStates, copy.intStates);
        assertEquals(2, copy.getItemKind());
        assertTrue(copy.isSameState(unit));
        copy.intStates[GAUGE] = 1;
        assertEquals(33, unit.intStates[GAUGE]);
        // same id, other kind: not the same; kind -1 is the same as a generic unit
        UnitSnapshot other = (UnitSnapshot) actor(1);
        // Both actors have id 42 but differ in kind, 2 and -1; that difference alone makes them
        // unequal.
        assertFalse(other.isSameState(unit));
        assertTrue(other.isSameState(actor(2)));
        assertFalse(unit.isSameState(actor(2)));
    }
}
