/*
 * Builds event scripts in memory with ScriptFiles, adds them as the asset ScriptFiles.name(31),
 * loads them through the scene manager's resource index, runs them on actor 3 and then reads back
 * which value slots the nodes marked. The first test gives the actor state bits, a short state,
 * the busy flag, a bound item and glyphs, so that every block kind gets one node that must pass
 * and one that must fail. The second shows that a block and a procedure whose attribute names a
 * group reach its member instead of the running actor. The helpers encode a glyph through
 * GlyphRun's reader and write the reporting block that several cases share.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import app.scene.EventScript;
import app.scene.ScriptFiles;
import scene.core.SceneFiles;
import scene.core.SceneManager;

@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

    /**
     * One node per block, each marking its value slot when it passes: the even nodes hold data
     * that the actor meets, the odd ones the same block with data it does not meet.
     */
    @Test
    public void eachBlockPassesOrFailsAsItsDataSays() throws Exception {
        // Only create() runs here, so unlike the second test's setup() the activity is not started
        // or resumed before the script runs.
        Robolectric.buildActivity(MainActivity.class).create();
        GameBridge bridge = GameBridge.getInstance();
        SceneManager scenes = bridge.getSceneAddin();
        // Blocks written with attribute -1 test this actor, the one the script runs on; attribute
        // 5 names node 5 instead.
        ReadBuffer actor = scenes.findActor((short) 4, (short) 3);
        // 0b111 contains every bit of the 0b101 mask, so case 0's mode 0 (all set) passes and its
        // mode 2 (none set) fails.
        actor.intStates[20] = 0b111;
        // 11 lies above the reporting blocks' bound of 10, so mode 4 passes and mode 2 fails;
        // cases 1 and 6 rely on this.
        actor.shortStates[12] = 11;
        actor.setFlag(ReadBuffer.FLAG_BUSY);
        // Node 5, bound to the actor 4 px to its right; both show a glyph whose box is 16 x 16.
        ReadBuffer item = scenes.findActor((short) 4, (short) 5);
        // Case 8 tests collision against this item, and case 9's failing node reads its glyph.
        actor.addBindingObject(item);
        // An offset of 4 px is less than the 16 px box width, so the two boxes overlap and case
        // 8's passing node expects a hit.
        item.coords[ReadBuffer.INDEX_X] = actor.originX() + 4;
        item.coords[ReadBuffer.INDEX_Y] = actor.originY();
        actor.dispatchCommand(actor.getScene(), glyph(7));
        item.dispatchCommand(item.getScene(), glyph(7));
        // Case 9's passing node compares the actor's glyph code 7 with value slot 30, so the two
        // must be equal.
        actor.values[30] = 7;
        bridge.touch(0, 500, 500);
        // Wherever the actor lies, onActor records whether (500, 500) falls on it, and case 7
        // writes that as its expected result, so only the touch type decides pass or fail.
        boolean onActor = actor.matches(bridge.getTouchEvent());

        ScriptFiles s = new ScriptFiles().count(20);
        DataOutputStream out = s.out;
        // Nodes come in pairs: node i uses case i / 2, even i with data that holds and odd i with
        // data that does not; for example, nodes 8 and 9 both probe the busy flag.
        for (int i = 0; i < 20; i++) {
            // Each node starts with one block, written by the switch, and ends with the one
            // procedure written at the loop's last line.
            s.node(0, 0, 0).count(1);
            boolean pass = i % 2 == 0;
            switch (i / 2) {
                case 0: // slot mask: all bits of 0b101 set (pass) / none set (fail)
                    out.writeShort(ScriptFiles.CONFIG_BLOCK);
                    out.writeShort(-1); out.writeShort(20); out.writeByte(pass ? 0 : 2); out.writeInt(0b101);
                    break;
                case 1: // action range: state 12 > 10 / < 10
                    reporting(out, pass ? 4 : 2);
                    break;
                case 2: // soft-keyboard kind: an untyped actor is kind -1
                    out.writeShort(ScriptFiles.SORTING_TRIGGER);
                    out.writeShort(-1); out.writeByte(pass ? -1 : 0); out.writeBoolean(true);
                    break;
                case 3: // isShown: enabled and shown
                    out.writeShort(ScriptFiles.TOUCH_AREA);
                    // Writing pass == isShown() makes the passing node expect the actor's real
                    // visibility and the failing node its opposite, so the outcome holds whether
                    // or not the actor is shown.
                    out.writeShort(-1); out.writeBoolean(pass == actor.isShown()); out.writeByte(0);
                    break;
                case 4: // system probe: the actor is busy
                    s.state(pass);
                    break;
                case 5: // current scene
                    out.writeShort(ScriptFiles.RADIX_SORT_TRIGGER);
                    out.writeByte(pass ? 0 : 1); out.writeShort(scenes.getCurSceneId());
                    break;
                case 6: // any of (fail, pass) / all of (pass, fail)
                    out.writeShort(ScriptFiles.CHILD_GROUP);
                    // Mode 1 (any) over (fail, pass) is true; mode 0 (all) over (pass, fail) is
                    // false.
                    out.writeByte(pass ? 1 : 0); out.writeShort(2);
                    reporting(out, pass ? 2 : 4);
                    reporting(out, pass ? 4 : 2);
                    break;
                case 7: // touch of mouse type 0 (down), on the actor or not as the touch is
                    out.writeShort(3);
                    out.writeShort(-1); out.writeByte(pass ? 0 : 1); out.writeBoolean(onActor);
                    break;
                case 8: // area collision: the actor's body frame (kind 1) meets node 5's (mode 0)
                    out.writeShort(ScriptFiles.SOUND_ZONE);
                    out.writeShort(-1); out.writeShort(5); out.writeByte(1); out.writeByte(0); out.writeBoolean(pass);
                    break;
                case 9: // glyph code: the actor's (7) == its value 30 / node 5's (7) != the fixed 7
                    out.writeShort(0);
                    // The failing node reads node 5's glyph, also code 7, with mode 1 against the
                    // fixed 7, so its inequality does not hold.
                    out.writeShort(pass ? -1 : 5); out.writeByte(pass ? 0 : 1); out.writeShort(pass ? 0 : 7);
                    out.writeBoolean(pass); out.writeShort(pass ? 30 : 0);
                    break;
            }
            // The mark procedure sets the node's slot to 1, so a slot stays 0 unless its node's
            // block passed.
            s.count(1).mark(slot(i), 1);
        }
        // The script is added as an asset before loadEntry(31) reads it by the same number.
        SceneFiles.addAssets(Collections.singletonMap(ScriptFiles.name(31), s.toBytes()));

        EventScript script = scenes.getResourceIndex().loadEntry((short) 31);
        script.reset(actor);
        script.run(actor, false);

        // 23 slots reach slot(19) = 22; slots 18 and 19 are never marked and are expected to stay
        // 0.
        int[] expected = new int[23];
        for (int i = 0; i < 20; i++)
            expected[slot(i)] = i % 2 == 0 ? 1 : 0;
        // Slot 20 is skipped by slot() and is expected to hold the mask 0b111.
        expected[20] = 0b111;
        assertArrayEquals(expected, Arrays.copyOf(actor.values, 23));
        assertNull(actor.readGlyph(false)); // the glyph test took the actor's glyph
    }

    /**
     * A block whose attribute names a group (a PlayerState, id 9) tests the group's first member;
     * a procedure whose attribute names it works on its members.
     */
    @Test
    public void aBlockOnAGroupTestsItsFirstMember() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SceneManager scenes = GameBridge.getInstance().getSceneAddin();
        ReadBuffer actor = scenes.findActor((short) 4, (short) 3);
        // Id 9 is the attribute that the block and procedure records below name.
        ReadBuffer group = scenes.findActor((short) 5, (short) 9);
        ReadBuffer member = scenes.findActor((short) 4, (short) 6);
        // The member, not the group, holds state 11, so the block passes only if it reads the
        // member.
        member.shortStates[12] = 11;
        group.addBindingObject(member);
        // Putting the group in the scene's actor list gives attribute 9 an actor to resolve to.
        scenes.getScene().getActorList().add(group);
        ScriptFiles s = new ScriptFiles().count(1);
        s.node(0, 0, 0).count(1);
        s.out.writeShort(ScriptFiles.REPORTING_TRIGGER);
        // This is the record that reporting() writes, but with attribute 9 instead of -1: state 12
        // of the group's first member (11) must lie above 10 in mode 4.
        s.out.writeShort(9); s.out.writeByte(12); s.out.writeByte(4); s.out.writeShort(10);
        // Two procedures follow: mark sets the running actor's slot 0, and then the group
        // procedure runs.
        s.count(2).mark(0, 1);
        s.out.writeShort(ScriptFiles.SHELL_SORT_TASK);
        // With attribute 9 this procedure acts on the group's members; the assertion below expects
        // the member's value slot 1 to become 5.
        s.out.writeShort(9); s.out.writeByte(1); s.out.writeByte(0); s.out.writeInt(5); s.out.writeInt(0);
        SceneFiles.addAssets(Collections.singletonMap(ScriptFiles.name(31), s.toBytes()));

        EventScript script = scenes.getResourceIndex().loadEntry((short) 31);
        script.reset(actor);
        script.run(actor, false);
        assertEquals(1, actor.values[0]);
        assertEquals(5, member.values[1]);
    }

    /** The value slot that node i marks: 18 would be the vertical speed (ShellSortTask), 20 holds the mask. */
    private static int slot(int i) {
        // Slots 18 to 20 are kept free: node 18 marks slot 21 and node 19 marks slot 22.
        return i < 18 ? i : i + 3;
    }

    /** A glyph of command 0 with a 16 x 16 box at (-8, -16) and the given code (GlyphRun's layout). */
    private static Glyph glyph(int code) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        for (int v : new int[] { 1, 0, 16, 16, -8, -16 })
            out.writeShort(v);
        out.writeByte(0);
        out.writeShort(0); out.writeShort(0); out.writeShort(10);
        out.writeShort(code); out.writeShort(-1); out.writeBoolean(false); out.writeShort(0);
        // The encoded bytes are read back with GlyphRun's own reader, and its first glyph is
        // returned.
        return new GlyphRun(null).read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null).getGlyphs()[0];
    }

    /**
     * With attribute -1 and the actor's state 12 at 11 against the bound 10, mode 4 passes and
     * mode 2 fails.
     */
    private static void reporting(DataOutputStream out, int mode) throws Exception {
        out.writeShort(ScriptFiles.REPORTING_TRIGGER);
        out.writeShort(-1); out.writeByte(12); out.writeByte(mode); out.writeShort(10);
    }
}
