/*
 * Tests single trigger actions. Each check writes one trigger with no conditions, whose action
 * list is encoded by a body lambda, reads it with a Visitor and visits actor 7 of a started game.
 * Actions run in order and the first one that returns non-zero ends the list, so a trailing action
 * is often written only to show that it does not run. Effects are read from singletons and the
 * bridge: inventory, equipment, thumbnails, variables, renderer controllers, the slot manager,
 * GameController log lines, and states or addins replaced by recording subclasses. Some effects,
 * such as a scene switch or the state 5 animation, appear only after the main looper is idled.
 */
package app.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.anim.AnimController;
import app.audio.StepRunner;
import app.bridge.GameBridge;
import app.bridge.GameBridgeTest;
import app.codec.ReadBuffer;
import app.codec3.GameDataFile;
import app.display.core.DisplayTag;
import app.display.core.SortHelper;
import app.render.DrawBatch;
import game.LobbyView;
import scene.core.EquipmentHub;
import scene.core.Inventory;
import scene.core.Scene;
import scene.core.SceneFiles;
import scene.core.SceneRecord;
import thumbs.Thumbnails;
import ui.SlotManager;
import variable.Variable;

/**
 * The actions of a trigger, run on actor 7 of the started game's scene; the first action that
 * returns non-zero ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementTest {

    /** Runs one trigger with no conditions and the actions written by body on the actor. */
    private static void run(ReadBuffer actor, int actions, EffectTriggerTest.Body body) throws Exception {
        // Mode 0 with zero conditions and count -1, so the trigger fires on the visit and runs its
        // actions.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        EffectTriggerTest.head(out, 0, -1, 0);
        out.writeShort(actions);
        body.write(out);
        // A fresh Visitor each time, so no trigger count carries over between calls.
        new Visitor(new SpriteFactory(), (index, group) -> true)
                .readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))).visit(actor);
    }

    @Test
    public void valuesRecordsAndASceneSwitchThatEndsTheList() throws Exception {
        ReadBuffer actor = EffectTriggerTest.startWithTriggers(new byte[] { 0, 0 });
        Scene scene = actor.getScene();
        int held = Inventory.getInstance().getGoods((short) 3);
        // Eight actions are written, but the list stops at SceneLoadRecord, which returns 2, so
        // the final goods action never runs.
        run(actor, 8, out -> {
            out.writeShort(24);             // ShortActionRecord: the record's code
            out.writeShort(42);
            out.writeShort(6);              // EquipmentEffect: an item id written to the record
            out.writeShort(5);
            out.writeShort(9);              // GaugeUpdatePacket: gauge 2, level 4
            out.writeShort(2);
            out.writeByte(1);
            out.writeShort(3);
            out.writeShort(4);
            out.writeByte(0);
            out.writeBoolean(true);
            out.writeShort(18);             // ObjectHolderRecord: a nested FlagRecord sets flag 6
            out.writeShort(1);
            out.writeShort(8);
            out.writeShort(7);
            out.writeByte(6);
            out.writeBoolean(true);
            out.writeShort(1);              // AttributeStep: base info 12 of actor 7 set to 33
            out.writeShort(7);
            out.writeByte(12);
            out.writeByte(0);
            out.writeInt(33);
            out.writeInt(0);
            out.writeShort(19);             // QuickSortEffect: the scene's settings, count capped
            out.writeBoolean(true);
            out.writeByte(1);
            out.writeShort(2);
            out.writeByte(3);
            out.writeShort(50);
            out.writeShort(21);             // SceneLoadRecord: back to scene 0; returns 2
            out.writeShort(0);
            out.writeShort(-1);
            out.writeShort(0);
            out.writeByte(0);
            out.writeShort(0);
            EffectTriggerTest.goods(out, 3, 1);
        });
        SceneRecord record = actor.getSceneRecord();
        assertEquals(42, record.getCode());
        assertEquals(Integer.valueOf(5), record.getWritten().get(0));
        assertEquals(4, record.getGauge(2).level);
        assertTrue(actor.checkFlag(1 << 6));
        assertEquals(33, actor.shortStates[12]);
        // Count reads 1 even though 50 was written, because the action caps it.
        assertEquals(1, scene.getSettings().modeA);
        assertEquals(1, scene.getSettings().count);
        // An unchanged goods count shows that the action after the scene load did not run.
        assertEquals(held, Inventory.getInstance().getGoods((short) 3));
        // The scene switch is deferred: the old scene stays current until the looper runs.
        assertSame(scene, GameBridge.getInstance().getSceneAddin().getScene());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotSame(scene, GameBridge.getInstance().getSceneAddin().getScene());
    }

    @Test
    public void servicesViewsAndTheRenderersControllers() throws Exception {
        ReadBuffer actor = EffectTriggerTest.startWithTriggers(new byte[] { 0, 0 });
        // EquipmentHub keeps counts between tests, so a baseline is read first.
        int pieces = EquipmentHub.getInstance().getCount((short) 4);
        run(actor, 8, out -> {
            out.writeShort(15);             // ItemConfig, flag 8: bound to service 9, the list goes on
            out.writeShort(8);
            out.writeShort(1);
            out.writeInt(2);
            out.writeByte(3);
            out.writeByte(4);
            out.writeShort(5);
            out.writeShort(6);
            out.writeShort(7);
            out.writeInt(0);
            out.writeShort(8);
            out.writeShort(0);
            out.writeShort(30);             // ThumbnailSyncPacket: kind 2 shows 11
            out.writeByte(2);
            out.writeShort(11);
            out.writeShort(7);              // EquipmentRecord: 2 pieces of type 4
            out.writeShort(0);
            out.writeShort(4);
            out.writeShort(2);
            out.writeShort(23);             // SettingsSorter: the secondary controller's scale
            out.writeBoolean(true);
            out.writeFloat(2);
            out.writeFloat(3);
            out.writeShort(2);              // CameraSettingsRecord: the primary controller's camera
            out.writeBoolean(true);
            for (int v = 1; v <= 4; v++)
                out.writeFloat(v);
            out.writeInt(5);
            out.writeFloat(6);
            out.writeShort(28);             // StatisticsStep: "wins" counted 42
            out.writeUTF("wins");
            out.writeInt(42);
            out.writeShort(17);             // LobbyActionPacket: opens lobby slot 11; returns 1
            out.writeShort(320);
            out.writeShort(200);
            // LobbyActionPacket returned 1 just before this, so this ThumbnailSyncPacket never
            // runs and the count stays 11 rather than 99.
            out.writeShort(30);             // not run
            out.writeByte(2);
            out.writeShort(99);
        });
        GameBridge bridge = GameBridge.getInstance();
        // ItemConfig bound its item to state 9, and the item's attack reads back 1.
        assertEquals(1, ((DisplayTag) bridge.getGameState(9)).getItem().getAttack());
        assertEquals(1, StepRunner.getState());
        assertEquals(11, Thumbnails.getCount((byte) 2));
        assertEquals(pieces + 2, EquipmentHub.getInstance().getCount((short) 4));
        AnimController secondary = bridge.getRenderer().secondaryAnimController;
        assertTrue(secondary.enabled);
        assertEquals(2f, secondary.scale, 0);
        assertEquals(3f, secondary.scaleYAmount, 0);
        AnimController camera = bridge.getRenderer().animController;
        assertTrue(camera.enabled);
        assertEquals(Arrays.asList(1f, 2f, 3f, 4f, 6f), Arrays.asList(camera.offsetX, camera.offsetY, camera.offsetZ, camera.zoom, camera.speed));
        assertEquals(5, camera.mode);
        // A disabled CameraSettingsRecord carries only the boolean; it switches the camera off and
        // leaves the earlier zoom of 4 in place.
        run(actor, 2, out -> {
            out.writeShort(2);              // inactive (1 byte): switched off, the rest kept
            out.writeBoolean(false);
            out.writeShort(28);
            out.writeUTF("wins");
            out.writeInt(-7);
        });
        assertTrue(!camera.enabled);
        assertEquals(4f, camera.zoom, 0);
        // Both statistics calls are logged in order, including the negative amount.
        assertEquals(Arrays.asList("stat wins=42", "stat wins=-7"), ShadowLog.getLogsForTag("GameController").stream()
                .map(item -> item.msg).filter(msg -> msg.startsWith("stat ")).collect(Collectors.toList()));
        // The lobby action selected slot 11 and gave its action the width 320 that was written.
        assertEquals(11, SlotManager.getInstance().getSelected());
        assertEquals(320, ((LobbyView) SlotManager.getInstance().getSlot(11)).getAction().getWidth());
    }

    /** GenericUnits 7 at 32,32 and 8 at 48,32, no triggers. */
    private static ReadBuffer startTwo() throws Exception {
        // Each actor is given as type, id, x, y.
        return EffectTriggerTest.start(SceneFiles.actorTable(4, 7, 32, 32, 4, 8, 48, 32));
    }

    @Test
    public void aSoundPlayedAndStatesFiveAndThreeOpenedAtTheActor() throws Exception {
        // The clip for sound 5 is registered before the start, so the game can obtain it when the
        // action is read.
        GameBridgeTest.addClips("5");
        ReadBuffer actor = startTwo();
        // shortStates[13] and intStates[13] are the item and count that ItemAction sends, recorded
        // below as item 9,30,4.
        actor.shortStates[13] = 9;
        actor.intStates[13] = 30;
        GameBridge bridge = GameBridge.getInstance();
        List<String> seen = new ArrayList<String>();
        // State 3 is replaced by a recorder, so the calls from ItemAction and ImageRecord show up
        // in seen in order.
        bridge.setGameState(3, new SortHelper() {
            @Override
            public void setPosition(short x, short type, short y) {
                seen.add("at " + x + "," + type + "," + y);
            }

            @Override
            public void setItem(short id, int count, short n) {
                seen.add("item " + id + "," + count + "," + n);
            }

            @Override
            public void init() {
                seen.add("init");
            }

            @Override
            public void deactivate() {
                seen.add("off");
            }
        });
        // The effect layer is expected at the actor's offset plus the (16, -8) written into
        // ActionRecord.
        int x = actor.getOffsetX() + 16, y = actor.getOffsetY() - 8;
        run(actor, 2, out -> {
            out.writeShort(27);             // SoundPlayer: sound 6 has no clip: printed, the list goes on
            out.writeShort(6);
            out.writeByte(0);
            out.writeByte(1);
            out.writeShort(0);              // ActionRecord: state 5 at actor 7 + (16, -8), scale 1 to 2 in 2 steps
            out.writeShort(7);
            out.writeShort(16);
            out.writeShort(-8);
            out.writeByte(0);
            out.writeShort(100);
            out.writeShort(200);
            out.writeShort(2);
        });
        // 300 ms lets state 5 finish its 2 steps; the zoom ends at 2, which is 200 / 100.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AnimController view = bridge.getRenderer().effectLayer;
        assertEquals(x, view.offsetX, 0);
        assertEquals(y, view.offsetY, 0);
        assertEquals(2f, view.zoom, 0);
        run(actor, 1, out -> {
            out.writeShort(27);             // SoundPlayer: sound 5's clip (obtained on read) plays with 1 extra play
            out.writeShort(5);
            out.writeByte(1);
            out.writeByte(0);
        });
        assertEquals(1, GameBridgeTest.lastPlay().loop);
        assertTrue(bridge.obtainClip((short) 5, 1).isPlaying());
        run(actor, 1, out -> {
            out.writeShort(14);             // ItemAction: actor 7's item and count, and 4, to service 3
            out.writeShort(7);
            out.writeShort(4);
        });
        run(actor, 1, out -> {
            out.writeShort(12);             // ImageRecord: state 3 at 40, 50 with image type 2
            out.writeShort(40);
            out.writeShort(2);
            out.writeShort(50);
        });
        // ItemAction inits state 3 and sends the item; ImageRecord then switches it off, sets the
        // position and inits it again.
        assertEquals(Arrays.asList("init", "item 9,30,4", "off", "at 40,2,50", "init"), seen);
    }

    @Test
    public void damageVariablesDelayedCallsAndTheChainOfTwoActors() throws Exception {
        // Installed before the game starts; it supplies the variable that starts at 22 in the sum
        // below.
        GameDataFile.install();
        ReadBuffer actor = startTwo();
        ReadBuffer other = actor.getScene().getActor(8);
        GameBridge bridge = GameBridge.getInstance();
        List<String> slots = new ArrayList<String>();
        // Addin 9 is replaced, so each DelayedCallRecord is recorded as slot:key, with none when
        // the target is empty.
        bridge.setAddin(9, new DrawBatch() {
            @Override
            public void draw(ReadBuffer target, byte slot) {
                slots.add(slot + ":" + (target == null ? "none" : target.getKey()));
            }
        });
        // Trace: value 4 starts at 1, and adding actor 8's value 2 (5) times 2 gives 11, as
        // asserted below.
        actor.values[4] = 1;
        other.values[2] = 5;
        run(actor, 11, out -> {
            out.writeShort(4);              // DamageStep: actor 7's value 4 += actor 8's value 2 times 2
            out.writeShort(7);
            out.writeByte(1);
            out.writeShort(4);
            out.writeByte(1);
            out.writeShort(2);
            out.writeByte(1);
            out.writeShort(8);
            out.writeByte(3);
            out.writeInt(2);
            out.writeShort(25);             // SortingEffect: game variable 1 (22) += 5
            out.writeShort(1);
            out.writeByte(1);
            out.writeInt(5);
            out.writeInt(0);
            out.writeShort(5);              // DelayedCallRecord: actor 8 into slot 3 of addin 9
            out.writeShort(8);
            out.writeByte(3);
            out.writeBoolean(false);
            out.writeShort(5);              // DelayedCallRecord, flag set: slot 4 emptied
            out.writeShort(8);
            out.writeByte(4);
            out.writeBoolean(true);
            for (int type = 0; type <= 5; type += 4) {
                out.writeShort(3);          // CommandEvent: type 0 with actor 8, 4 without an actor
                out.writeShort(8);
                out.writeByte(type);
                out.writeShort(5 + type);
            }
            out.writeShort(3);              // CommandEvent: type 5 dispatches nothing
            out.writeShort(8);
            out.writeByte(5);
            out.writeShort(0);
            out.writeShort(26);             // SortingTask: actor 8 is no CodecBlock: nothing finished
            out.writeShort(8);
            out.writeShort(31);             // TimerPacket: 4 bytes, no effect
            out.writeShort(1);
            out.writeShort(2);
            out.writeShort(29);             // TargetCommandRecord: append actor 8 to actor 7
            out.writeShort(7);
            out.writeByte(1);
            out.writeShort(8);
            out.writeShort(29);             // TargetCommandRecord: command 3 changes nothing
            out.writeShort(7);
            out.writeByte(3);
            out.writeShort(8);
        });
        assertEquals(11, actor.values[4]);
        // 22 + 5 = 27.
        assertEquals(27, ((Variable) bridge.getVariables()[1]).getValue());
        assertEquals(Arrays.asList("3:8", "4:none"), slots);
        // Type 0 logs the short and actor 8 (update 0 5 8); type 4 logs 5 + 4 without an actor
        // (update 4 9); type 5 logs nothing.
        assertEquals(Arrays.asList("update 0 5 8", "update 4 9"), ShadowLog.getLogsForTag("GameController").stream()
                .map(item -> item.msg).filter(msg -> msg.startsWith("update ")).collect(Collectors.toList()));
        // After the append, actor 7 heads the chain and lists actor 8 among its nodes.
        assertSame(actor, other.getTree());
        assertTrue(actor.getNodes().contains(other));
        run(actor, 1, out -> {
            out.writeShort(29);             // prepend: actor 8 moves before actor 7
            out.writeShort(7);
            out.writeByte(0);
            out.writeShort(8);
        });
        // After the prepend, actor 8 heads the chain.
        assertSame(other, actor.getTree());
        run(actor, 1, out -> {
            out.writeShort(29);             // reset: actor 7 leaves the chain (3 bytes)
            out.writeShort(7);
            out.writeByte(2);
        });
        // After the reset, actor 7 is its own tree and actor 8's nodes hold only itself.
        assertSame(actor, actor.getTree());
        assertEquals(Arrays.asList(other), other.getNodes());
    }
}
