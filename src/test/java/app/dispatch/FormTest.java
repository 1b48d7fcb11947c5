/*
 * Exercises Form, the dialog type read from a binary UI record, inside a running MainActivity.
 * startGame sets up a fresh activity before each test and closes forms left over; control and
 * menuRecord write the record; tap and backKey feed input through the activity's own entry points.
 * The tests cover opening a form by asset name, routing taps to the control under them in that
 * control's coordinates, outside-touch tasks and mouse penetration between stacked forms, closing
 * tasks with the switch to game state 1, named engine callbacks, held keys, hide and show, and the
 * drawing of a rotating sprite.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.bridge.CallbackFactory;
import app.bridge.GameBridge;
import app.device.RenderCanvas;
import app.input.AbstractSorter;
import app.input.ClosingTask;
import app.input.InputBase;
import app.input.MouseEvent;
import app.input.Notice;
import app.input.OutsideMouseTask;
import events.EventHandler;
import input.EventArgs;
import listener.Callback;
import scene.SceneHost;
import scene.core.SceneFiles;
import view.ControllerListener;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    /**
     * Both fields are set anew by startGame before every test.
     */
    private MainActivity activity;
    private GameBridge bridge;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = GameBridge.getInstance();
        // The UI addin outlives a game start: forms left by an earlier test are closed.
        for (Form left : new ArrayList<Form>(DataSource.instance().getForms()))
            left.close();
    }

    /** Control record: key, box, state flags (enabled), visible, then the count of the children that follow. */
    public static void control(DataOutputStream out, String key, int l, int t, int w, int h, int children)
            throws Exception {
        out.writeUTF(key);
        out.writeShort(l);
        out.writeShort(t);
        out.writeShort(w);
        out.writeShort(h);
        out.writeByte(1);
        out.writeBoolean(true);
        // The caller writes that many child records next, each after a kind byte.
        out.writeShort(children);
    }

    /**
     * The form "menu" at (100, 50, 200x100): a checkable "sound" at (10, 10), a panel at (60, 10)
     * holding the leaf "item" at (5, 5), and a rotating sprite "spin" turning once in 4 frames.
     */
    private static Form readMenu(boolean penetrate) throws Exception {
        Form form = new Form();
        // The record is parsed directly, without createDialog's asset lookup and without showing
        // the form.
        form.readFrom(new DataInputStream(new ByteArrayInputStream(menuRecord(penetrate))));
        return form;
    }

    private static byte[] menuRecord(boolean penetrate) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The taps below rely on these screen boxes: menu 100..300 by 50..150, sound 110..150 by
        // 60..80, panel 160..260 by 60..120, item 165..185 by 65..85 and spin 270..290 by
        // 120..140.
        control(out, "menu", 100, 50, 200, 100, 3);
        out.writeByte(3);
        control(out, "sound", 10, 10, 40, 20, 0);
        out.writeByte(0);
        control(out, "panel", 60, 10, 100, 60, 1);
        out.writeByte(4);
        control(out, "item", 5, 5, 20, 20, 0);
        out.writeByte(2);
        control(out, "spin", 170, 70, 20, 20, 0);
        out.writeInt(7);
        out.writeInt(1);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeInt(4);
        out.writeShort(2);
        // getName reads this back as the form's name.
        out.writeUTF("Menu");
        // When true, a tap on none of this form's controls passes through to the form below.
        out.writeBoolean(penetrate);
        out.writeBoolean(false);
        return bytes.toByteArray();
    }

    private void backKey() {
        // Both down and up are sent, making a complete press of the back key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void tap(int x, int y) {
        // Down and up go to one point, with no frame between them.
        activity.onTouchDown(0, x, y);
        activity.onTouchUp(0, x, y);
    }

    @Test
    public void aFormFromUiDataOpensAndATapTogglesItsCheckable() throws Exception {
        // The UI file "menu.u" (one Form record) opens by its name and shows as a dialog.
        SceneFiles.addAssets(Collections.singletonMap("menu.u", menuRecord(false)));
        // createDialog looks the record up among the assets by its file name.
        Form form = DataSource.instance().createDialog("menu.u");
        assertEquals("Menu", form.getName());
        form.showDialog();
        // Showing the form makes it the bridge's current window.
        assertSame(form, bridge.window());
        // The form answers to its own key as a control.
        assertSame(form, form.getControl("menu"));
        // Kind byte 4 in the record makes item a leaf, which is read as an IntArraySorter.
        assertTrue(form.getControl("item") instanceof IntArraySorter);
        CheckableWidget sound = (CheckableWidget) form.getControl("sound");
        final List<Object[]> heard = new ArrayList<Object[]>();
        sound.addChangedListener(new EventHandler() {
            @Override
            public void handleEvent(Object... args) {
                heard.add(args);
            }
        });

        // (120, 65) is (20, 15) in the form and (10, 5) in sound, so the tap toggles sound and
        // fires one changed event with sound as sender.
        tap(120, 65);
        assertTrue(sound.isChecked());
        assertEquals(1, heard.size());
        assertSame(sound, heard.get(0)[0]);
        assertSame(Notice.CHANGED, heard.get(0)[1]);
        // A second tap unchecks sound and fires a second event.
        tap(120, 65);
        assertFalse(sound.isChecked());
        assertEquals(2, heard.size());
    }

    @Test
    public void closingTheFormRunsItsClosingTaskAndSwitchesToState1() throws Exception {
        Form form = readMenu(false);
        form.showDialog();
        final List<Object> closed = new ArrayList<Object>();
        form.addFormClosingTask(new ClosingTask() {
            @Override
            public void onClosing(Object sender, EventArgs e) {
                closed.add(sender);
            }
        });
        final List<Boolean> running = new ArrayList<Boolean>();
        // Records whether the scene runs each time state 1 reports a change.
        bridge.getGameState(1).addListener(new ControllerListener() {
            @Override
            public void onStateChanged(SceneHost host) {
                running.add(host.isRunning());
            }
        });
        // State 2 holds the scene; the frames then pause it.
        bridge.switchState(2);
        // Running frames lets state 2 take effect, and the clear keeps only what happens after
        // close.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        running.clear();

        // close runs the closing task with the form as sender, disposes the form and leaves no
        // window.
        form.close();
        assertEquals(1, closed.size());
        assertSame(form, closed.get(0));
        assertTrue(form.isDisposed());
        assertNull(bridge.window());
        // State 1 starts the scene again on its next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Exactly one change is reported after closing, and the scene is running again.
        assertEquals(1, running.size());
        assertTrue(running.get(0));
    }

    @Test
    public void aTapOutsideEveryControlIsHarmless() throws Exception {
        Form form = readMenu(false);
        form.showDialog();
        final List<int[]> outside = new ArrayList<int[]>();
        form.addFormOutsideMouseTask(new OutsideMouseTask() {
            @Override
            public void onOutsideMouse(Object sender, MouseEvent event) {
                outside.add(new int[] { event.getMouseType(), event.getX(), event.getY() });
            }
        });
        CheckableWidget sound = (CheckableWidget) form.getControl("sound");

        // Inside the form, on no control: the press and its release are told in form coordinates.
        tap(110, 140);
        // (110, 140) is (10, 90) in the form and inside no control's box, so the press (type 0)
        // and the release (type 1) both reach the outside task.
        assertEquals(2, outside.size());
        assertArrayEquals(new int[] { 0, 10, 90 }, outside.get(0));
        assertArrayEquals(new int[] { 1, 10, 90 }, outside.get(1));
        // The touch event still reaches the bridge with its screen x, so an outside tap is not
        // swallowed.
        assertEquals(110, bridge.getTouchEvent().getX());
        // A press on a control released elsewhere is no outside release.
        activity.onTouchDown(0, 120, 65);
        // The press toggled sound on, and the release at (5, 5) lies outside the form but belongs
        // to that press, so the outside task hears nothing and the form stays shown.
        activity.onTouchUp(0, 5, 5);
        assertEquals(2, outside.size());
        assertTrue(sound.isChecked());
        assertSame(form, bridge.window());

        // A form on top lets a tap on none of its controls through only when it is penetrable.
        Form cover = readMenu(true);
        cover.showDialog();
        tap(120, 65);
        // The tap reached only the cover's sound; form's sound, checked before, would be unchecked
        // had the tap passed through.
        assertTrue(sound.isChecked());
        assertTrue(((CheckableWidget) cover.getControl("sound")).isChecked());
        tap(110, 140);
        // A tap on none of the cover's controls passes through it, and form's outside task adds a
        // press and a release.
        assertEquals(4, outside.size());
        cover.setMousePenetrate(false);
        tap(110, 140);
        // Once the cover is no longer penetrable, the same tap stops at it.
        assertEquals(4, outside.size());
    }

    @Test
    public void formTasksKeysRoutingAndWidgets() throws Exception {
        Form form = readMenu(false);
        form.showDialog();
        final List<Object> delivered = new ArrayList<Object>();
        Callback record = new Callback() {
            @Override
            public void deliver(Object result) {
                delivered.add(result);
            }
        };
        // The form's tasks name these callbacks, so all three are registered here for lookup by
        // name.
        CallbackFactory.register("back", record);
        CallbackFactory.register("step", record);
        CallbackFactory.register("gone", record);

        // The device's back key goes to the top form's back-key task until that is removed by its name.
        form.addBackKey("back");
        backKey();
        form.removeBackKey("back");
        backKey();
        // Only the first press was delivered; the second press, after removal, neither reached the
        // callback nor finished the activity while a form was shown.
        assertEquals(1, delivered.size());
        assertEquals(KeyEvent.KEYCODE_BACK, ((InputBase) delivered.get(0)).getKeyCode());
        assertFalse(activity.isFinishing());
        // Sequential tasks: one per call, in order, none past the end.
        delivered.clear();
        form.addSequentialTask("step");
        form.addSequentialTask("back");
        form.doSequentialTask();
        form.doSequentialTask();
        form.doSequentialTask();
        // Three calls on two tasks give two deliveries, the call past the end does nothing, and a
        // task run this way delivers InputBase.SEQUENTIAL.
        assertEquals(2, delivered.size());
        assertSame(InputBase.SEQUENTIAL, delivered.get(1));

        // Keys held until released.
        form.setKeyCodes(new short[] { 3, 7 });
        assertTrue(form.containsKey((short) 7));
        form.releaseKeys();
        assertFalse(form.containsKey((short) 7));

        // Hidden forms are not shown; show puts it back.
        form.hide();
        // A hidden form is not the bridge's window.
        assertNull(bridge.window());
        form.show();
        assertSame(form, bridge.window());

        // Press, move and release go to the control pressed, in its own coordinates.
        final List<int[]> seen = new ArrayList<int[]>();
        ((Control) form.getControl("item")).addListener(new AbstractSorter() {
            @Override
            public void onEvent(Object sender, MouseEvent event) {
                seen.add(new int[] { event.getMouseType(), event.getX(), event.getY() });
            }
        });
        // (170, 72) lies in item, whose screen origin is (165, 65), giving the local point (5, 7).
        activity.onTouchDown(0, 170, 72);
        activity.onTouchMove(0, 300, 300);
        activity.onTouchUp(0, 300, 300);
        assertEquals(3, seen.size());
        assertArrayEquals(new int[] { 0, 5, 7 }, seen.get(0));
        // The move to (300, 300) leaves item but still goes to it as (300 - 165, 300 - 65) = (135,
        // 235), with type 2.
        assertArrayEquals(new int[] { 2, 135, 235 }, seen.get(1));
        assertArrayEquals(new int[] { 1, 135, 235 }, seen.get(2));
        // The bridge still receives the release in screen coordinates.
        assertEquals(300, bridge.getTouchEvent().getX());

        // The rotating sprite turns its region a quarter each frame it is drawn.
        final List<Integer> angles = new ArrayList<Integer>();
        // A dynamic proxy implements RenderCanvas and records the fifth argument of each
        // drawRegion call as the sprite's angle.
        RenderCanvas canvas = (RenderCanvas) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { RenderCanvas.class }, (proxy, method, args) -> {
                    if (method.getName().equals("drawRegion"))
                        angles.add((Integer) args[4]);
                    Class<?> r = method.getReturnType();
                    // Other methods return false for a boolean result, 0 for other primitive
                    // results and null otherwise.
                    return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
                });
        // The copy is cloned before any drawing and keeps the unturned angle, so its first draw
        // gives 90 again.
        Control copy = (Control) form.clone();
        for (int i = 0; i < 5; i++)
            form.draw(canvas);
        // A clone of the form turns its copy of the sprite the same way.
        copy.draw(canvas);
        // Five draws of the form give 90 to 450, so the angle keeps growing past 360 rather than
        // wrapping.
        assertEquals(java.util.Arrays.asList(90, 180, 270, 360, 450, 90), angles);

        // A named closing task hands the closing form to the engine's callback of that name.
        delivered.clear();
        form.addFormClosing("gone");
        // Closing hands the form itself to the callback registered as gone.
        form.close();
        assertEquals(1, delivered.size());
        assertSame(form, delivered.get(0));
        // With no form shown the back key finishes the activity.
        backKey();
        // With no form shown, the back key reaches the activity and finishes it.
        assertTrue(activity.isFinishing());
    }
}
