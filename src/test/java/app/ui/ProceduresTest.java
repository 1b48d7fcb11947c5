/*
 * Builds scripts whose nodes carry procedure records written straight into ScriptFiles' stream,
 * and starts the game on a scene whose actors come from an actor table. It presets the actor, then
 * loads the script by key, resets it and runs it once. The asserts read each procedure's effect
 * off the actor, its bound objects, the renderer's two animation controllers, the handler and the
 * UI windows. The second test binds lists of two objects and one object and checks that every
 * object of the longer list is reached.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.anim.AnimController;
import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.dispatch.DataSource;
import app.dispatch.Form;
import app.dispatch.FormTest;
import app.scene.EventScript;
import app.scene.ScriptFiles;
import scene.core.SceneFiles;

@RunWith(RobolectricTestRunner.class)
public class ProceduresTest {

    /**
     * The procedures of one script node run in order on an actor and their effects show on it, on
     * its handler, its chain, the renderer and the UI; a procedure that returns 1 (closing the game window) stops those
     * after it.
     */
    @Test
    public void proceduresChangeTheActorTheRendererAndTheUi() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("base.u", form("base"));
        files.put("7.u", form("seven"));
        // Two nodes: the first holds 19 procedures ending in a dialog, and the second holds a
        // closing dialog and a mark that must not run.
        ScriptFiles s = new ScriptFiles().count(2);
        DataOutputStream out = s.out;
        // 19 is the number of records written below up to the first DIALOG_PANEL; a wrong count
        // would misread everything after it.
        s.node(0, 0, 0).count(0).count(19);
        s.mark(3, 10); // value 3 = 10
        // Clears the speed 9 and brightness 50 set before the run, so the later += 4 and +30 leave
        // exactly 4 and 30.
        out.writeShort(ScriptFiles.SORT_HELPER); // reset: speed 0, brightness 0
        out.writeShort(-1);
        out.writeShort(ScriptFiles.SHELL_SORT_TASK); // type 18: vertical speed += 4
        out.writeShort(-1); out.writeByte(18); out.writeByte(1); out.writeInt(4); out.writeInt(0);
        out.writeShort(ScriptFiles.SPRITE_CONFIG); // width offset 3, frame flag 1 (nothing reads them)
        out.writeShort(-1); out.writeShort(3); out.writeByte(1);
        out.writeShort(ScriptFiles.SHADER_EFFECT);
        out.writeShort(-1); out.writeInt(5); out.writeByte(2);
        out.writeShort(ScriptFiles.BLEND_MODE_EFFECT); // brighten by 30
        out.writeShort(-1); out.writeByte(0); out.writeShort(30);
        out.writeShort(ScriptFiles.SHELL_SORT_TASK); // value 3 += 5
        out.writeShort(-1); out.writeByte(3); out.writeByte(1); out.writeInt(5); out.writeInt(0);
        // Value 3 is 10 + 5 = 15 by now, so value 4 becomes 30.
        out.writeShort(ScriptFiles.ANIMATION_DATA_READER); // value 4 = value 3 * 2
        out.writeShort(-1); out.writeByte(1); out.writeShort(4); out.writeByte(0);
        out.writeShort(-1); out.writeByte(1); out.writeShort(3); out.writeByte(3); out.writeInt(2);
        // Properties 0 and 1 are values[0] and values[1], which end as 15 and 30.
        out.writeShort(ScriptFiles.TABLE_READER); // bind values 3 and 4 (as properties 0 and 1)
        out.writeShort(-1); out.writeShort(-1); out.writeByte(1); out.writeShort(3);
        out.writeShort(-1); out.writeByte(1); out.writeShort(4);
        // Skin 1 of the actor's skins {7, 9} is 9.
        out.writeShort(ScriptFiles.SKIN_RECORD); // animation id = skin 1
        out.writeShort(-1); out.writeShort(1); out.writeByte(0);
        out.writeShort(ScriptFiles.FRAME_DELAY_EFFECT); // hold 3 refreshes at frame 2
        out.writeShort(-1); out.writeShort(2); out.writeShort(3);
        out.writeShort(ScriptFiles.FLAG_RECORD); // disabled
        out.writeShort(-1); out.writeBoolean(false);
        // Frame 0 of the actor is at 200 percent, which the asserts read back as zoom 2.
        out.writeShort(ScriptFiles.SPRITE_RENDERER); // primary animation at the actor + (4, 6)
        out.writeShort(-1); out.writeShort(0); out.writeShort(4); out.writeShort(6); out.writeByte(0);
        out.writeShort(ScriptFiles.SPRITE_RENDERER); // secondary animation at the actor + (1, 2)
        out.writeShort(-1); out.writeShort(0); out.writeShort(1); out.writeShort(2); out.writeByte(1);
        out.writeShort(ScriptFiles.SHORT_SORT_TASK); // the actor to its handler
        out.writeShort(-1);
        out.writeShort(ScriptFiles.SORTING_VIEW); // link the actor to node 5 (bound to it)
        out.writeShort(5);
        // The inline script is nested inside this record: a node count of 1 and one node, written
        // into the same stream.
        out.writeShort(ScriptFiles.SORTING_MODULE); // an inline script: value 5 = 1
        out.writeBoolean(false);
        s.count(1).node(0, 0, 0).count(0).count(1).mark(5, 1);
        out.writeShort(ScriptFiles.RADIX_SORT_TASK); // the empty step
        out.writeShort(ScriptFiles.DIALOG_PANEL); // show dialog 7, hide the game window
        out.writeByte(1); out.writeShort(7);
        s.node(0, 0, 0).count(0).count(2);
        out.writeShort(ScriptFiles.DIALOG_PANEL); // show dialog 7 again, close the game window
        out.writeByte(2); out.writeShort(7);
        // This mark comes after the closing dialog, so slot 6 stays 0.
        s.mark(6, 1);
        files.put(ScriptFiles.name(41), s.toBytes());
        // scene 0: actor 3 with skins 7 and 9 and frame 0 at 200 percent, actor 5; no script of its own
        files.put("4.0", SceneFiles.actorTable(new byte[2], SceneFiles.actor(4, 3, 0, 0, new int[] { 7, 9 }, new short[] { 200 }),
                SceneFiles.actor(4, 5, 0, 0, new int[0], new short[0])));
        files.put("8.0", new byte[2]);
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        DataSource ui = DataSource.instance();
        // Forms shown at start are hidden, iterating over a copy of the list, so base is the form
        // the dialog has to hide.
        for (Form shown : new ArrayList<Form>(ui.getForms()))
            shown.hide();
        Form base = ui.createDialog("base.u");
        base.showDialog();
        ReadBuffer actor = bridge.getSceneAddin().getActor(3);
        // Preset values that the reset procedure has to clear.
        actor.setVSpeed(9);
        actor.brighten((short) 50);
        ReadBuffer item = bridge.getSceneAddin().getActor(5);
        actor.addBindingObject(item);
        List<ReadBuffer> handled = new ArrayList<ReadBuffer>();
        // An empty Scene subclass, used only to install a handler that records every buffer it
        // gets.
        new app.entity.Scene() {
            @Override
            public void draw(ReadBuffer buffer) {
            }
        }.setHandler(actor, (buffer, entry) -> handled.add(buffer));

        EventScript script = bridge.getSceneAddin().getResourceIndex().loadEntry((short) 41);
        script.reset(actor);
        script.run(actor, false);

        assertEquals(4, actor.getVSpeed(), 0);
        assertEquals(5, actor.getShader());
        assertEquals(30, actor.getBrightness());
        assertEquals(15, actor.values[3]);
        assertEquals(30, actor.values[4]);
        assertEquals(15, actor.values[0]);
        assertEquals(30, actor.values[1]);
        assertEquals(9, actor.getAnimationId());
        assertFalse(actor.isShown());
        // Two refreshes of the three held at frame 2, so the actor is still busy.
        actor.refresh();
        actor.refresh();
        assertTrue(actor.isBusy());
        AnimController primary = bridge.getRenderer().animController;
        assertTrue(primary.enabled);
        assertEquals(actor.getBaseX() + 4, primary.offsetX, 0f);
        assertEquals(2f, primary.zoom, 0f);
        AnimController secondary = bridge.getRenderer().secondaryAnimController;
        assertTrue(secondary.enabled);
        assertEquals(actor.getBaseY() + 2, secondary.offsetY, 0f);
        // SHORT_SORT_TASK passed the actor to its handler exactly once.
        assertEquals(Arrays.asList(actor), handled);
        // SORTING_VIEW linked the bound item (node 5) to the actor.
        assertSame(actor, item.getTree());
        assertEquals(1, actor.values[5]);
        assertTrue(base.isHidden());
        // Dialog 7's form is named "seven", and base was hidden by it.
        assertEquals("seven", bridge.window().toString());
        assertEquals(0, actor.values[6]);
    }

    /**
     * Both sides typed, with lists of different sizes on the actor: two bound objects (type 0, as
     * node 5 is) and one primary binding (type 1, as node 6 is). The shorter list starts over, so
     * each of the two gets the value and the binding of the one.
     */
    @Test
    public void typedListsOfDifferentSizesReachEveryObject() throws Exception {
        // One node with two procedures whose first field is a node id, 5 or 6, instead of -1.
        ScriptFiles s = new ScriptFiles().count(1);
        DataOutputStream out = s.out;
        s.node(0, 0, 0).count(0).count(2);
        out.writeShort(ScriptFiles.ANIMATION_DATA_READER); // value 4 of each = value 3 of node 6 * 2
        out.writeShort(5); out.writeByte(1); out.writeShort(4); out.writeByte(0);
        out.writeShort(6); out.writeByte(1); out.writeShort(3); out.writeByte(3); out.writeInt(2);
        out.writeShort(ScriptFiles.TABLE_READER); // bind value 3 of node 6 and the actor's value 4 to each
        out.writeShort(5); out.writeShort(6); out.writeByte(1); out.writeShort(3);
        out.writeShort(-1); out.writeByte(1); out.writeShort(4);
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put(ScriptFiles.name(42), s.toBytes());
        // Four (type, id, x, y) actors: ids 3, 5, 7 and 6, all at (0, 0).
        files.put("4.0", SceneFiles.actorTable(4, 3, 0, 0, 5, 5, 0, 0, 5, 7, 0, 0, 0, 6, 0, 0));
        files.put("8.0", new byte[2]);
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        GameBridge bridge = GameBridge.getInstance();
        ReadBuffer actor = bridge.getSceneAddin().getActor(3);
        ReadBuffer five = bridge.getSceneAddin().getActor(5);
        ReadBuffer seven = bridge.getSceneAddin().getActor(7);
        ReadBuffer six = bridge.getSceneAddin().getActor(6);
        actor.addBindingObject(five);
        actor.addBindingObject(seven);
        actor.addPrimaryBinding(six);
        // Node 6's value 3 is 10, so each bound object gets value 4 = 20 and property 0 = 10, and
        // the actor's value 4 of 7 becomes property 1.
        six.values[3] = 10;
        actor.values[4] = 7;

        EventScript script = bridge.getSceneAddin().getResourceIndex().loadEntry((short) 42);
        script.reset(actor);
        script.run(actor, false);

        // The one primary binding is reused for both bound objects, so five and seven end equal.
        for (ReadBuffer each : new ReadBuffer[] { five, seven }) {
            assertEquals(20, each.values[4]);
            assertEquals(10, each.values[0]);
            assertEquals(7, each.values[1]);
        }
    }

    /** A UI file: one Form record with no children. */
    private static byte[] form(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        FormTest.control(out, name, 0, 0, 100, 100, 0);
        out.writeUTF(name); out.writeBoolean(false); out.writeBoolean(false);
        return bytes.toByteArray();
    }
}
