/*
 * Checks how the guide addin walks routes read from a routes file: each step waits for a tap on
 * one control of the "guide" form, and a finished route's id reaches the "guideDone" callback.
 * Setup writes the routes file, the form and a pointer sprite as assets, and registers a callback
 * that records into finished. Each test starts the game, opens the form, starts routes through
 * execute or GuideStep, and then taps. closeForm unregisters the form so the shared DataSource
 * keeps no stale form for the next test.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.audio.GuideStep;
import app.bridge.CallbackFactory;
import app.bridge.GameBridge;
import app.device.AssetIo;
import app.dispatch.DataSource;
import app.dispatch.Form;
import app.dispatch.FormTest;
import scene.core.SceneFiles;

@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    /**
     * Collects each value the "guideDone" callback receives; the tests expect route ids here, in
     * the order the routes finished.
     */
    private final List<Object> finished = new ArrayList<Object>();
    private MainActivity activity;
    private Form form;
    private byte[] routesFile;

    /**
     * The assets get the routes file and the form "guide": controls "a" at (0,0) and "b" at
     * (100,0), 50x50 each. Route index 0 (id 7) is disabled and waits for "a"; route index 1 (id 42)
     * waits for "a", then for "b" (with a pointer sprite). Both tell the callback "guideDone".
     */
    @Before
    public void writeAssets() throws Exception {
        ByteArrayOutputStream routes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(routes);
        // Route count as a big-endian int; its low byte is at index 3, which the truncation test
        // overwrites.
        out.writeInt(2);
        // Each route is written as id, enabled flag, callback name, step count, then that many
        // match records.
        out.writeInt(7);
        out.writeBoolean(false);
        out.writeUTF("guideDone");
        out.writeInt(1);
        match(out, "a", "");
        out.writeInt(42);
        out.writeBoolean(true);
        out.writeUTF("guideDone");
        out.writeInt(2);
        match(out, "a", "");
        match(out, "b", "pointer");

        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        // The 300x300 root's last argument is 2, and two child records follow it, each after a
        // zero byte: "a" spans x 0..50 and "b" x 100..150, both y 0..50.
        FormTest.control(u, "root", 0, 0, 300, 300, 2);
        u.writeByte(0);
        FormTest.control(u, "a", 0, 0, 50, 50, 0);
        u.writeByte(0);
        FormTest.control(u, "b", 100, 0, 50, 50, 0);
        u.writeUTF("guide");
        u.writeBoolean(false);
        u.writeBoolean(false);

        // Sprite asset: mode 0, no index, no label, one run of one glyph with no parts.
        ByteArrayOutputStream sprite = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(sprite);
        s.writeByte(0);
        s.writeBoolean(false);
        s.writeBoolean(false);
        s.writeShort(1);
        s.writeShort(1);
        for (int i = 0; i < 6; i++) {
            s.writeShort(1);
        }
        s.writeByte(0);
        for (int i = 0; i < 5; i++) {
            s.writeShort(0);
        }
        s.writeBoolean(false);
        s.writeShort(0);

        Map<String, byte[]> files = new HashMap<String, byte[]>();
        routesFile = routes.toByteArray();
        // The routes file is stored under the name AssetIo.appendPath builds on an empty builder;
        // the truncation test uses the same expression to replace it.
        files.put(AssetIo.appendPath(new StringBuilder()).toString(), routesFile);
        files.put("guide.u", ui.toByteArray());
        files.put("pointer", sprite.toByteArray());
        SceneFiles.addAssets(files);
        CallbackFactory.register("guideDone", finished::add);
    }

    @After
    public void closeForm() {
        if (form != null) {
            DataSource.instance().unregister(form);
        }
    }

    /**
     * One step: the form name, the control to tap, a sprite name (empty for none) and a trailing
     * short 0.
     */
    private static void match(DataOutputStream out, String control, String sprite) throws Exception {
        out.writeUTF("guide");
        out.writeUTF(control);
        out.writeUTF(sprite);
        out.writeShort(0);
    }

    /** Starts the game (anew) and opens the form "guide". */
    private void startGame() {
        if (form != null) {
            DataSource.instance().unregister(form);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        form = DataSource.instance().createDialog("guide.u");
        form.showDialog();
    }

    /** A tap at x, then a few frames. */
    private void tap(int x) {
        // y 10 lies inside both controls, so x alone picks the target: 10 hits "a" (x 0..50) and
        // 110 hits "b" (x 100..150).
        activity.onTouchDown(0, x, 10);
        activity.onTouchUp(0, x, 10);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void runStep(int guideId, int steps) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(guideId);
        out.writeShort(steps);
        GuideStep step = new GuideStep();
        step.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        step.execute(null);
    }

    @Test
    public void executeRunsTheFirstReadyRouteToItsEndAndARestartedGameKeepsItDone() throws Exception {
        startGame();
        tap(10);
        // No route has been started yet, so a tap on "a" finishes nothing.
        assertEquals(0, finished.size());
        GameBridge.getInstance().getGuideAddin().execute();
        // The disabled route 7 is skipped; "b" is not yet the route's step.
        tap(110);
        // The tap on "b" just above came while route 42 still waited for "a"; now "a" and then "b"
        // complete it, giving [42].
        tap(10);
        tap(110);
        assertEquals(Arrays.<Object>asList(42), finished);
        // Done routes are not started again, nor after a restart (the id was saved).
        GameBridge.getInstance().getGuideAddin().execute();
        tap(10);
        tap(110);
        // The last execute runs on a fresh activity, so keeping 42 out of finished there relies on
        // the saved id.
        startGame();
        GameBridge.getInstance().getGuideAddin().execute();
        tap(10);
        tap(110);
        assertEquals(Arrays.<Object>asList(42), finished);
    }

    @Test
    public void guideStepStartsARouteByIndexAndEndsItAfterItsSteps() throws Exception {
        startGame();
        // Route index 0 is disabled but may be started by index; an unknown index starts nothing.
        runStep(0, 0);
        // Index 5 is past the two routes, so it starts nothing, and route 7 from the line above is
        // still the one waiting for "a".
        runStep(5, 1);
        tap(10);
        assertEquals(Arrays.<Object>asList(7), finished);
        // One step of route 42: after "a" the guide is cleared and "b" does nothing.
        runStep(1, 1);
        tap(10);
        tap(110);
        assertEquals(Arrays.<Object>asList(7), finished);
        // A negative id runs execute, which goes on with route 42 at "b".
        runStep(-1, 0);
        tap(110);
        assertEquals(Arrays.<Object>asList(7, 42), finished);
    }

    @Test
    public void aRoutesFileThatEndsBeforeItsCountLeavesTheGuideWithoutRoutes() throws Exception {
        // The count says 3; the file holds routes 7 and 42 only.
        routesFile[3] = 3;
        // Byte 3 is the count's low byte, so the count goes from 2 to 3 and the reader expects a
        // third route after 42; the file is then added again under the same name.
        SceneFiles.addAssets(Collections.singletonMap(AssetIo.appendPath(new StringBuilder()).toString(), routesFile));
        startGame();
        GameBridge.getInstance().getGuideAddin().execute();
        tap(10);
        tap(110);
        // Even route 42, which was read in full before the file ran out, never finishes, so none
        // of the short file's routes are kept.
        assertEquals(0, finished.size());
    }
}
