package app.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.anim.AnimController;
import app.audio.StepRunner;
import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.display.core.DisplayTag;
import game.LobbyView;
import scene.core.EquipmentHub;
import scene.core.Inventory;
import scene.core.Scene;
import scene.core.SceneRecord;
import thumbs.Thumbnails;
import ui.SlotManager;

/**
 * The actions of a trigger, run on actor 7 of the started game's scene; the first action that
 * returns non-zero ends the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementTest {

    /** Runs one trigger with no conditions and the actions written by body on the actor. */
    private static void run(ReadBuffer actor, int actions, EffectTriggerTest.Body body) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        EffectTriggerTest.head(out, 0, -1, 0);
        out.writeShort(actions);
        body.write(out);
        new Visitor(new SpriteFactory(), (index, group) -> true)
                .readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))).visit(actor);
    }

    @Test
    public void valuesRecordsAndASceneSwitchThatEndsTheList() throws Exception {
        ReadBuffer actor = EffectTriggerTest.startWithTriggers(new byte[] { 0, 0 });
        Scene scene = actor.getScene();
        int held = Inventory.getInstance().getGoods((short) 3);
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
        assertEquals(1, scene.getSettings().modeA);
        assertEquals(1, scene.getSettings().count);
        assertEquals(held, Inventory.getInstance().getGoods((short) 3));
        assertSame(scene, GameBridge.getInstance().getSceneAddin().getScene());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotSame(scene, GameBridge.getInstance().getSceneAddin().getScene());
    }

    @Test
    public void servicesViewsAndTheRenderersControllers() throws Exception {
        ReadBuffer actor = EffectTriggerTest.startWithTriggers(new byte[] { 0, 0 });
        int pieces = EquipmentHub.getInstance().getCount((short) 4);
        run(actor, 6, out -> {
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
            out.writeShort(17);             // LobbyActionPacket: opens lobby slot 11; returns 1
            out.writeShort(320);
            out.writeShort(200);
            out.writeShort(30);             // not run
            out.writeByte(2);
            out.writeShort(99);
        });
        GameBridge bridge = GameBridge.getInstance();
        assertEquals(1, ((DisplayTag) bridge.getGameState(9)).getItem().getAttack());
        assertEquals(1, StepRunner.getState());
        assertEquals(11, Thumbnails.getCount((byte) 2));
        assertEquals(pieces + 2, EquipmentHub.getInstance().getCount((short) 4));
        AnimController secondary = bridge.getRenderer().secondaryAnimController;
        assertTrue(secondary.enabled);
        assertEquals(2f, secondary.scale, 0);
        assertEquals(3f, secondary.scaleYAmount, 0);
        assertEquals(11, SlotManager.getInstance().getSelected());
        assertEquals(320, ((LobbyView) SlotManager.getInstance().getSlot(11)).getAction().getWidth());
    }
}
