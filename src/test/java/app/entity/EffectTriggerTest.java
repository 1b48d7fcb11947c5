/*
 * Tests how triggers are read and run. A trigger table is written byte by byte with
 * DataOutputStream and either placed in slot 0's actor table, so that the started scene runs it on
 * actor 7, or read by a Visitor built on a SpriteFactory and visited on the actor directly. A
 * table is a short count of triggers. Each trigger is a head (mode, two zero bytes, a short count,
 * a short condition count), its conditions, then a short action count and its actions; every
 * condition and action opens with a short type id. The trigger that fires sets the actor's depth
 * to its index plus one, and fires relies on that to report a firing. ElementTest reuses these
 * helpers.
 */
package app.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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
import scene.core.Inventory;
import scene.core.SceneFiles;

/**
 * Triggers as the game runs them: read with the slot's actor table, tested on the scene's actors
 * at every step of the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectTriggerTest {

    /** Type ids of SpriteFactory. */
    static final int KEY_RULE = 0, FLAG_RULE = 2, FLAG_RECORD = 8, GOODS = 10, VALUE_STEP = 13, ENTRY_PACKET = 16, TINT = 32;

    /** Starts the game with slot 0 (a GenericUnit of id 7 at 32,32, then the triggers) and switches to it. */
    static ReadBuffer startWithTriggers(byte[] triggers) throws Exception {
        // The table holds the given triggers and then one actor: type 4, id 7 at 32,32, with empty
        // int and short arrays.
        return start(SceneFiles.actorTable(triggers, SceneFiles.actor(4, 7, 32, 32, new int[0], new short[0])));
    }

    /** Starts the game with slot 0 (a 4 x 3 map, that actor table and no script) and answers its actor 7. */
    static ReadBuffer start(byte[] actors) throws Exception {
        // Slot 0's files, keyed as the loader reads them: the 4 x 3 map layer, the actor table and
        // the script.
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("9.0", SceneFiles.mapLayer(4, 3, 0));
        files.put("4.0", actors);
        files.put("8.0", new byte[2]);
        // The assets must be registered before setup, because starting the activity loads slot 0.
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling 200 ms lets loading and the first scene steps run, so the triggers have already
        // been evaluated by the time the actor is returned.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return GameBridge.getInstance().getSceneAddin().getScene().getActor(7);
    }

    /** A trigger's head: mode, flags, index, count; then the condition count. */
    static void head(DataOutputStream out, int mode, int count, int conditions) throws Exception {
        // Mode 0 needs all conditions to pass and mode 1 any of them, as
        // conditionsTestTheActorsOfTheGroupsScene shows.
        out.writeByte(mode);
        out.writeByte(0);
        out.writeByte(0);
        // A count of -1, used by every trigger here, lets a trigger fire on each visit; a count of
        // 1 lets it fire once.
        out.writeShort(count);
        out.writeShort(conditions);
    }

    /**
     * Condition: the actor id, a bit index and the state that bit is expected to have.
     */
    static void flagRule(DataOutputStream out, int actor, int bit, boolean expected) throws Exception {
        out.writeShort(FLAG_RULE);
        out.writeShort(actor);
        out.writeByte(bit);
        out.writeBoolean(expected);
    }

    /**
     * Action: a zero short, then the goods id and the count added to the Inventory singleton.
     */
    static void goods(DataOutputStream out, int id, int count) throws Exception {
        out.writeShort(GOODS);
        out.writeShort(0);
        out.writeShort(id);
        out.writeShort(count);
    }

    @Test
    public void theSceneRunsTheActionsOfTheFirstTriggerThatFires() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The table holds two triggers.
        out.writeShort(2);
        // Trigger 0, all conditions: actor 7 has key 7 and flag 3 clear. Its first action sets
        // flag 3, so it fires once only.
        head(out, 0, -1, 2);
        // KEY_RULE condition on actor 7 with key 7, followed by a zero byte.
        out.writeShort(KEY_RULE);
        out.writeShort(7);
        out.writeShort(7);
        out.writeByte(0);
        flagRule(out, 7, 3, false);
        // Five actions follow, run in order.
        out.writeShort(5);
        // Setting flag 3 makes the second condition (flag 3 clear) fail on every later step, which
        // is why the trigger fires only once.
        out.writeShort(FLAG_RECORD);
        out.writeShort(7);
        out.writeByte(3);
        out.writeBoolean(true);
        // VALUE_STEP on actor 7, value 2, mode byte 1, amount 5 and a trailing int 0; afterwards
        // getValue(2) reads 5.
        out.writeShort(VALUE_STEP);
        out.writeShort(7);
        out.writeByte(2);
        out.writeByte(1);
        out.writeInt(5);
        out.writeInt(0);
        // ENTRY_PACKET: entry 1 of the scene record gets 10 in values[4], as asserted below.
        out.writeShort(ENTRY_PACKET);
        out.writeShort(1);
        out.writeShort(4);
        out.writeByte(1);
        out.writeInt(10);
        goods(out, 3, 2);
        // TINT: enabled, alpha 0.5, three bytes, then five floats; it is read back through the
        // renderer's animController.
        out.writeShort(TINT);
        out.writeBoolean(true);
        out.writeFloat(0.5f);
        out.write(new byte[] { -1, 0, 0 });
        for (int i = 0; i < 5; i++)
            out.writeFloat(1);
        // Trigger 1, any condition: flag 5 of actor 7 set, which it never is.
        head(out, 1, -1, 1);
        flagRule(out, 7, 5, true);
        out.writeShort(1);
        goods(out, 9, 1);
        // The Inventory singleton keeps counts between tests, so the counts are read before the
        // start and the assertions compare against them.
        int held3 = Inventory.getInstance().getGoods((short) 3);
        int held9 = Inventory.getInstance().getGoods((short) 9);

        ReadBuffer actor = startWithTriggers(bytes.toByteArray());

        assertTrue(actor.checkFlag(1 << 3));
        assertEquals(5, actor.getValue((byte) 2));
        assertEquals(10, actor.getSceneRecord().getEntry((short) 1).values[4]);
        assertEquals(held3 + 2, Inventory.getInstance().getGoods((short) 3));
        assertTrue(GameBridge.getInstance().getRenderer().animController.enabled);
        assertEquals(0.5f, GameBridge.getInstance().getRenderer().animController.alpha, 0);
        // The trigger that fired shows the actor at its depth (line + 1).
        assertEquals(1, actor.getDepth());
        assertTrue(actor.isShown());
        assertEquals(held9, Inventory.getInstance().getGoods((short) 9));
        assertFalse(actor.checkFlag(1 << 5));
    }

    /** Reads the triggers as Entity does, runs them on the actor once and tells whether one fired. */
    static boolean fires(ReadBuffer actor, byte[] triggers) throws Exception {
        // Resetting depth to 0 means a non-zero depth after the visit can only come from one of
        // these triggers.
        actor.setDepth(0);
        // The filter lambda answers true for every index and group.
        new Visitor(new SpriteFactory(), (index, group) -> true)
                .readFrom(new DataInputStream(new ByteArrayInputStream(triggers))).visit(actor);
        return actor.getDepth() != 0;
    }

    /** One trigger (count -1, no actions) of the given mode over the conditions written by body. */
    static byte[] trigger(int mode, int conditions, Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // One trigger in the table.
        out.writeShort(1);
        head(out, mode, -1, conditions);
        body.write(out);
        // No actions, so firing can be seen only through the depth.
        out.writeShort(0);
        return bytes.toByteArray();
    }

    interface Body {
        void write(DataOutputStream out) throws Exception;
    }

    /** A condition of type with a slot and then the fields of a compare rule: short index, byte mode, int expected. */
    static Body compare(int type, int index, int mode, int expected) {
        // Layout: type, actor 7, index, mode, expected value.
        return out -> {
            out.writeShort(type);
            out.writeShort(7);
            out.writeShort(index);
            out.writeByte(mode);
            out.writeInt(expected);
        };
    }

    @Test
    public void conditionsTestTheActorsOfTheGroupsScene() throws Exception {
        // A table count of 0 means no triggers run while the game starts; each check below visits
        // its trigger directly.
        ReadBuffer actor = startWithTriggers(new byte[] { 0, 0 });
        // Flag bits from 32 on are the high word.
        actor.setHighFlag(1 << 3);
        assertTrue(fires(actor, trigger(0, 1, out -> flagRule(out, 7, 35, true))));
        assertFalse(fires(actor, trigger(0, 1, out -> flagRule(out, 7, 36, true))));
        // FlagByteRule: a low bit is one flag entry, bit 17 and up the range of flags 0..bit.
        actor.setFlag(1 << 2);
        // Type 3 on actor 7: bit 2, a zero byte, expected 1. Flag 2, set just above, counts as
        // one.
        Body lowBitIsOne = out -> {
            out.writeShort(3);
            out.writeShort(7);
            out.writeByte(2);
            out.writeByte(0);
            out.writeShort(1);
        };
        assertTrue(fires(actor, trigger(0, 1, lowBitIsOne)));
        // Bit 20 is above 17, so the rule covers the flags 0..20; with the actor's current flags
        // it passes against 4.
        Body rangeIsFour = out -> {
            out.writeShort(3);
            out.writeShort(7);
            out.writeByte(20);
            out.writeByte(0);
            out.writeShort(4);
        };
        assertTrue(fires(actor, trigger(0, 1, rangeIsFour)));
        // ValueRule compares keys[index], RectRule ids[index] (x is entry 7), by Collision's modes.
        actor.keys[3] = 9;
        assertTrue(fires(actor, trigger(0, 1, compare(4, 3, 4, 5))));
        assertFalse(fires(actor, trigger(0, 1, compare(4, 3, 2, 5))));
        // Entry 7 is the actor's x, 32, which matches the expected 32 in mode 0.
        assertTrue(fires(actor, trigger(0, 1, compare(6, 7, 0, 32))));
        // Mode 0 needs all conditions, mode 1 any.
        Body oneOfTwo = out -> {
            compare(4, 3, 2, 5).write(out);
            compare(6, 7, 0, 32).write(out);
        };
        // Only the first of the two conditions can pass: the all-conditions mode fails and the
        // any-condition mode fires.
        assertFalse(fires(actor, trigger(0, 2, oneOfTwo)));
        assertTrue(fires(actor, trigger(1, 2, oneOfTwo)));
        // MouseTypeRule: only a touch down counts; a touch far away misses the actor.
        Body missed = out -> {
            out.writeShort(5);
            out.writeShort(7);
            out.writeBoolean(false);
        };
        // A touch of type 1 is not a touch down, so the rule fails even though the touch misses
        // the actor. A type 0 touch at the same point passes, because it is down, misses the actor
        // and so matches the false that was written.
        GameBridge.getInstance().touch(1, -5000, -5000);
        assertFalse(fires(actor, trigger(0, 1, missed)));
        GameBridge.getInstance().touch(0, -5000, -5000);
        assertTrue(fires(actor, trigger(0, 1, missed)));
        // A trigger of count 1 fires once.
        byte[] once = trigger(0, 0, out -> {
        });
        // Bytes 5 and 6 are the head's count short (after the 2-byte table count, the mode and the
        // two zero bytes); setting them to 0 and 1 gives a count of 1.
        once[5] = 0;
        once[6] = 1;
        // The same Visitor is visited twice: it keeps the trigger's remaining count, so the second
        // visit leaves the depth at 0.
        Visitor visitor = new Visitor(new SpriteFactory(), (index, group) -> true)
                .readFrom(new DataInputStream(new ByteArrayInputStream(once)));
        actor.setDepth(0);
        visitor.visit(actor);
        assertEquals(1, actor.getDepth());
        actor.setDepth(0);
        visitor.visit(actor);
        assertEquals(0, actor.getDepth());
    }
}
