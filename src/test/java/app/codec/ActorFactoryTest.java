/*
 * Starts the game on a scene with a 5 x 3 map and a four-row actor table, then checks the actors
 * the factory builds from those rows. Setup registers the assets, starts MainActivity, takes the
 * SceneManager from the GameBridge singleton and creates scene 0, which every test reads through
 * getSceneActor. The tests cover each built kind's type, id and position, saved layouts, merging
 * and refreshing, the speed motion states, glyph commands and binding lists. The glyph helper
 * builds a one-glyph run in GlyphRun's byte layout, so commands can be dispatched without any
 * animation.
 */
package app.codec;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import events.Pointer;
import render.RendererCore;
import scene.core.Scene;
import scene.core.SceneFiles;
import scene.core.SceneManager;

/**
 * The actors that the game's factory builds for a scene of the started game, and their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorFactoryTest {

    private SceneManager scenes;
    private Scene scene;

    @Before
    public void startWithAScene() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // Each actor table row below is (type, id, x, y). The first test reads type 4, id 6 and y
        // 20 back from row one.
        files.put("9.0", SceneFiles.mapLayer(5, 3, 10));
        // GenericUnit 6, DataDecoder 5, DisplayQuickSorter 8, SortTask 9.
        files.put("4.0", SceneFiles.actorTable(4, 6, 10, 20, 2, 5, 30, 40, 3, 8, 0, 0, 7, 9, 0, 0));
        files.put("8.0", new byte[2]);
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        scenes = GameBridge.getInstance().getSceneAddin();
        // createScene builds scene 0 from the "4.0" table, so getSceneActor(i) returns the actor
        // of table row i.
        scene = scenes.createScene(0, new Pointer(), 0, 300);
    }

    /**
     * A glyph of that command, moved by (dx, dy) and scaled in tenths, as GlyphRun reads it; box is
     * its six leading shorts (duration, module, w, h, x, y), zeros when not given.
     */
    public static Glyph glyph(int command, int dx, int dy, int scale, int... box) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        // When box is given it must hold at least six values, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++)
            out.writeShort(box.length > 0 ? box[i] : 0);
        // After the box come the command byte, the shift, the scale in tenths (10 leaves the size
        // unchanged) and two fields fixed at 0 and -1.
        out.writeByte(command);
        out.writeShort(dx);
        out.writeShort(dy);
        out.writeShort(scale);
        out.writeShort(0);
        out.writeShort(-1);
        out.writeBoolean(false);
        // The glyph has a part count of 0, so it draws nothing and only its command matters.
        out.writeShort(0);
        return new GlyphRun(null).read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null).getGlyphs()[0];
    }

    @Test
    public void theFactoryBuildsEachKindWithItsTypeAndId() {
        // Row one becomes a GenericUnit that keeps its type in shortStates[0] and its id behind
        // getKey.
        ReadBuffer unit = scene.getSceneActor(0);
        assertTrue(unit instanceof GenericUnit);
        assertEquals(4, unit.shortStates[0]);
        assertEquals(6, unit.getKey());
        assertEquals(20, unit.coords[ReadBuffer.INDEX_Y]);
        assertTrue(scene.getSceneActor(1) instanceof DataDecoder);
        // findActor matches (8, 3) to the third row's id and type, which gives a UnitSnapshot. (9,
        // 3) matches no row, because the id-9 row has type 7.
        assertTrue(scenes.findActor((short) 8, (short) 3) instanceof UnitSnapshot);
        assertNull(scenes.findActor((short) 9, (short) 3));
    }

    @Test
    public void playersKeepTheirSavedLayoutNeverMergeAndRefreshOnlyWhenNotBusy() {
        ReadBuffer decoder = scene.getSceneActor(1);
        ReadBuffer sorter = scene.getSceneActor(2);
        // The decoder's saved layout holds the DEFAULT_DATA array itself as slot 0, null in slot 1
        // and an empty array in slot 3. The row-four actor has no saved layout at all.
        byte[][] saved = decoder.savedBytes();
        assertSame(ReadBuffer.DEFAULT_DATA, saved[0]);
        assertNull(saved[1]);
        assertEquals(0, saved[3].length);
        assertNull(scene.getSceneActor(3).savedBytes());
        // The decoder refuses to merge even with itself, while the GenericUnit accepts, and the
        // decoder's clone is null.
        assertFalse(decoder.canMerge(decoder, (byte) 0));
        assertTrue(scene.getSceneActor(0).canMerge(scene.getSceneActor(0), (byte) 0));
        assertNull(decoder.clone());

        // While FLAG_BUSY is set, refresh leaves the frame at 0. Once the flag is cleared, the
        // next refresh reaches 1, but the third-row actor's refresh does not advance its frame.
        decoder.setFlag(ReadBuffer.FLAG_BUSY);
        decoder.refresh();
        assertEquals(0, decoder.getFrame());
        decoder.clearFlag(ReadBuffer.FLAG_BUSY);
        decoder.refresh();
        assertEquals(1, decoder.getFrame());
        sorter.refresh();
        assertEquals(0, sorter.getFrame());
    }

    @Test
    public void speedMotionStepsItsStatesFrameByFrame() {
        ReadBuffer actor = scene.getSceneActor(0);
        byte down = 1, dir = 0;
        actor.startWithSpeed(3);
        // State 1 brakes: the speed drops by the step and the actor moves back by what is left.
        actor.updateMotion(1, down, dir, (short) 5, false);
        // With a step of 1, the speed falls from 3 to 2 and y goes back from 20 to 18.
        assertEquals(1, actor.getState());
        assertEquals(18, actor.coords[ReadBuffer.INDEX_Y]);
        actor.updateMotion(4, down, dir, (short) 5, false);
        assertEquals(2, actor.getState());
        actor.updateMotion(4, down, dir, (short) 5, false);
        assertEquals(3, actor.getState());
        // 3 and 4 accelerate up to the bound.
        actor.updateMotion(2, down, dir, (short) 5, false);
        assertEquals(4, actor.getState());
        assertEquals(20, actor.coords[ReadBuffer.INDEX_Y]);
        // The step of 10 is capped at the bound of 5, so y grows from 20 to 25.
        actor.updateMotion(10, down, dir, (short) 5, false);
        assertEquals(5.0, actor.getVSpeed(), 0);
        assertEquals(25, actor.coords[ReadBuffer.INDEX_Y]);
        // The map is 48 high: leaving it stops the actor (state 5), which halts (6) a frame later.
        actor.coords[ReadBuffer.INDEX_Y] = 45;
        // From y 45, a move of 5 would reach 50, past the map's 48, so y stays at 45.
        actor.updateMotion(0, down, dir, (short) 5, false);
        assertEquals(5, actor.getState());
        assertEquals(45, actor.coords[ReadBuffer.INDEX_Y]);
        actor.updateMotion(0, down, dir, (short) 5, false);
        assertEquals(6, actor.getState());
        // Back inside the map with a pending offset of 250, a step of 4 restarts the motion in
        // state 3 at speed 1.5.
        actor.coords[ReadBuffer.INDEX_Y] = 20;
        actor.setPendingOffset(250);
        actor.updateMotion(4, down, dir, (short) 5, false);
        assertEquals(3, actor.getState());
        assertEquals(1.5, actor.getVSpeed(), 0);
    }

    @Test
    public void glyphCommandsActOnTheSceneTheRendererAndTheHandler() throws Exception {
        ReadBuffer actor = scene.getSceneActor(0);
        RendererCore renderer = GameBridge.getInstance().getRenderer();
        // Command 6 turns the effect layer on at the actor's x offset plus the glyph's dx of 3.
        actor.dispatchCommand(scene, glyph(6, 3, 4, 20));
        assertTrue(renderer.effectLayer.enabled);
        assertEquals(actor.getOffsetX() + 3, renderer.effectLayer.offsetX, 0);
        actor.dispatchCommand(scene, glyph(7, 0, 0, 10));
        assertFalse(renderer.effectLayer.enabled);
        actor.dispatchCommand(scene, glyph(8, 0, 0, 10));
        assertTrue(renderer.overlayLayer.enabled);
        actor.dispatchCommand(scene, glyph(9, 0, 0, 10));
        assertFalse(renderer.overlayLayer.enabled);
        // 5 (and 1) put the scene's actors back to their entries.
        actor.dispatchCommand(scene, glyph(5, 0, 0, 10));
        // The rebuilt scene holds a new actor at index 0, and there are still four actors, one per
        // table row.
        assertNotSame(actor, scene.getSceneActor(0));
        assertEquals(4, scene.getActorList().size());

        // 4 goes to the handler of the app.entity.Scene the actor is attached to.
        final List<ReadBuffer> events = new ArrayList<ReadBuffer>();
        app.entity.Scene entityScene = new app.entity.Scene() {
            @Override
            public void draw(ReadBuffer buffer) {
            }
        };
        ReadBuffer player = scene.getSceneActor(1);
        entityScene.setHandler(player, (buffer, entry) -> events.add(buffer));
        player.dispatchCommand(scene, glyph(4, 0, 0, 10));
        assertEquals(1, events.size());
        assertSame(player, events.get(0));
        // Actor 0 has no handler on the entity scene, so its command 4 is recorded nowhere and the
        // count stays at 1.
        scene.getSceneActor(0).dispatchCommand(scene, glyph(4, 0, 0, 10));
        assertEquals(1, events.size());
    }

    @Test
    public void bindingListsKeepEachActorOnce() {
        ReadBuffer actor = scene.getSceneActor(0);
        ReadBuffer other = scene.getSceneActor(1);
        // List 0 appears only with the first binding, so it is null before that.
        assertNull(actor.getBindingList((byte) 0));
        assertTrue(actor.addBindingObject(other));
        assertFalse(actor.addBindingObject(other));
        // With other already bound, adding the row-three actor under a limit of 1 is refused.
        assertFalse(actor.addBindingLimited(scene.getSceneActor(2), 1));
        // Primary and secondary bindings go to lists of their own, so other is accepted again,
        // while getBindingCount still reports 1.
        assertTrue(actor.addPrimaryBinding(other));
        assertTrue(actor.addSecondaryBinding(other));
        assertEquals(1, actor.getBindingCount());
        List<ReadBuffer> bound = actor.getBindingList((byte) 0);
        // clearBindingObjects empties list 0 in place, keeping the same List instance, and leaves
        // list 1 with its entry.
        actor.clearBindingObjects();
        assertSame(bound, actor.getBindingList((byte) 0));
        assertTrue(bound.isEmpty());
        assertEquals(1, actor.getBindingList((byte) 1).size());
        assertNull(actor.getBindingList((byte) 3));
        actor.release();
        assertNull(actor.getBindingList((byte) 2));
    }
}
