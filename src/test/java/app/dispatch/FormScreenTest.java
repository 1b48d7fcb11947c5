/*
 * Runs a whole game start with a scene 0 script that opens dialog 7 when a tap is released on the
 * actor, then presses controls of that dialog and renders the activity to a bitmap. The pixels
 * sampled in each control must all differ, which shows that kind and state set the colour, and
 * OK's box must contain text pixels. dialog() writes the UI record with FormTest.control, in the
 * same layout as FormTest's menu.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.smb.MainActivity;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.scene.ScriptFiles;
import example.Launch;
import scene.core.SceneFiles;

/**
 * Native graphics mode gives the saved bitmap real pixels to sample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormScreenTest {

    /**
     * Scene 0's script opens dialog 7 when a tap's release is on the actor. The tap is pending for
     * one frame, so one dialog opens; its controls show as boxes, each kind and state in its own
     * colour, a leaf with its word. The screen is saved as target/form.png.
     */
    @Test
    public void aTapOnTheActorOpensTheScriptsDialogOnScreen() throws Exception {
        ScriptFiles s = new ScriptFiles().count(1);
        s.node(0, 0, 0).count(1);
        s.out.writeShort(3); // MouseTrigger: a release on the node
        // Attribute -1 is the running actor, and true is the expected outcome of the release test.
        s.out.writeShort(-1); s.out.writeByte(1); s.out.writeBoolean(true);
        s.count(1).out.writeShort(ScriptFiles.DIALOG_PANEL); // show dialog 7
        s.out.writeByte(0); s.out.writeShort(7);
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put(ScriptFiles.name(0), s.toBytes());
        files.put("7.u", dialog());
        // Both assets must be registered before setup() starts the game and loads scene 0.
        SceneFiles.addAssets(files);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataSource ui = DataSource.instance();
        // Forms left by other tests are closed, so exactly one form is counted below.
        for (Form left : new ArrayList<Form>(ui.getForms()))
            left.close();
        ReadBuffer actor = GameBridge.getInstance().getSceneAddin().getScene().getActor(1);

        activity.onTouchDown(0, actor.getOffsetX(), actor.getOffsetY());
        activity.onTouchUp(0, actor.getOffsetX(), actor.getOffsetY());
        // Idling for 200 ms runs frames so the script sees the pending tap; because the tap is
        // pending for one frame only, one dialog opens and the touch event is then cleared.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, ui.getForms().size());
        assertNull(GameBridge.getInstance().getTouchEvent());
        Form form = ui.getForms().get(0);
        ((Control) form.getControl("Off")).setStateFlags((byte) 0);
        // The dialog's (60, 230) plus Sound's (10, 10) gives Sound the screen box 70..175 by
        // 240..276, which holds (80, 250).
        activity.onTouchDown(0, 80, 250);   // Sound: checked
        activity.onTouchUp(0, 80, 250);
        // Hold's screen origin is (60 + 10 + 10, 230 + 56 + 8) = (80, 294), so (90, 300) lies on
        // it; with no release it stays pressed.
        activity.onTouchDown(0, 90, 300);   // Hold: pressed
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, ui.getForms().size());

        Bitmap bitmap = Launch.save(activity, "target/form.png");
        // Form, Sound (checked), Music, panel, Hold (pressed), Off (disabled), OK, spin.
        int[][] at = { { 295, 425 }, { 73, 243 }, { 188, 243 }, { 285, 290 }, { 83, 297 }, { 183, 297 },
                { 73, 363 }, { 193, 363 } };
        Set<Integer> colours = new HashSet<Integer>();
        for (int[] p : at)
            colours.add(bitmap.getPixel(p[0], p[1]));
        assertEquals(at.length, colours.size());
        boolean word = false;
        // OK's box on screen is 70..170 by 360..400, the region scanned for a pixel with high red
        // and blue.
        for (int x = 70; x < 170; x++)
            for (int y = 360; y < 400; y++)
                word |= Color.red(bitmap.getPixel(x, y)) > 200 && Color.blue(bitmap.getPixel(x, y)) > 200;
        assertTrue(word);
        form.close();
    }

    /**
     * Dialog 7 at (60, 230), 240 x 200: checkables Sound and Music, a panel holding the leaves Hold
     * and Off, the leaf OK and the rotating sprite spin.
     */
    private static byte[] dialog() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The dialog has five children (Sound, Music, panel, OK and spin), and Hold and Off are
        // the panel's two children.
        FormTest.control(out, "dialog", 60, 230, 240, 200, 5);
        // Each child record follows its kind byte, as in FormTest's menu: 3 is a checkable, 0 a
        // panel, 4 a leaf and 2 a rotating sprite.
        out.writeByte(3);
        FormTest.control(out, "Sound", 10, 10, 105, 36, 0);
        out.writeByte(3);
        FormTest.control(out, "Music", 125, 10, 105, 36, 0);
        out.writeByte(0);
        FormTest.control(out, "panel", 10, 56, 220, 56, 2);
        out.writeByte(4);
        FormTest.control(out, "Hold", 10, 8, 90, 40, 0);
        out.writeByte(4);
        FormTest.control(out, "Off", 110, 8, 90, 40, 0);
        out.writeByte(4);
        FormTest.control(out, "OK", 10, 130, 100, 40, 0);
        out.writeByte(2);
        FormTest.control(out, "spin", 130, 130, 40, 40, 0);
        // The trailing fields follow FormTest's menu record with zeros in place of its values; the
        // name Seven is followed by mouse penetration, which is off.
        out.writeInt(0); out.writeInt(0); out.writeBoolean(false); out.writeBoolean(false); out.writeInt(4); out.writeShort(0);
        out.writeUTF("Seven"); out.writeBoolean(false); out.writeBoolean(false);
        return bytes.toByteArray();
    }
}
