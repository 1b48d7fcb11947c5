/*
 * Builds game data, a shape path and a scene holding one UnitSnapshot, starts the game on them,
 * and checks that a hit draws its amount as a digit popup that climbs and then disappears.
 * gameData writes asset "13" section by section, each led by its count. rows writes the level
 * curves that the template and the job both read. unit switches the running game to scene 9 and
 * waits for the load, and draw renders the unit onto a bitmap. The test registers all assets
 * before building the activity and calls unit only after that.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.GameBridge;
import app.codec3.TextLabelTest;
import app.scene.ScriptFiles;
import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import render.FrameCanvas;
import scene.core.SceneFiles;

/**
 * A hit on a unit of the started game shows the amount as a number popup that moves up along its
 * shape until the path ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseUnitTest {

    /**
     * Asset "13": one unit template of kind 3, gauges 1 and 3 at 50 from level 0; one overlay, a
     * shadow entry (offset y 4, width 20, height 4); one animation set whose frames play no animation, with shape pair (0, 0) and
     * offsets (0, 0); one job, id 3, whose class is that overlay.
     */
    public static byte[] gameData() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // An empty section is written as a bare count of 0.
        out.writeInt(0); // texts
        out.writeInt(0); // stat definitions
        out.writeInt(0); // stat records
        out.writeInt(1); // unit templates
        out.writeByte(3); out.writeByte(0); out.writeByte(0); out.writeInt(0); out.writeInt(0);
        out.writeShort(0); out.writeByte(0); out.writeByte(0);
        rows(out, 50);
        out.writeInt(0); // targets
        out.writeInt(1); // overlays
        out.writeByte(0); out.writeShort(4); out.writeShort(0); out.writeShort(0);
        out.writeInt(0); out.writeInt(0); out.writeShort(20); out.writeShort(4);
        out.writeInt(1); // animation sets
        // The animation set holds eight frame entries, each a zero short and a zero long.
        for (int i = 0; i < 8; i++) {
            out.writeShort(0);
            out.writeLong(0);
        }
        for (int i = 0; i < 4; i++) // equipment, goods, item definitions, skills
            out.writeInt(0);
        out.writeInt(1); // jobs
        // The job's leading byte 3 is its id, and all of its curves are zero.
        out.writeByte(3); out.writeShort(1); out.writeShort(20); out.writeShort(1);
        rows(out, 0);
        out.writeInt(0); // item lists
        out.writeInt(0); // item entries
        return bytes.toByteArray();
    }

    /** 39 level curves (4 coefficients, min, max): rows 1 and 3 the constant gauge, capped at it. */
    private static void rows(DataOutputStream out, int gauge) throws Exception {
        // For gauge 50, rows 1 and 3 are written as 0, 0, 0, 50, 0, 50. Only the fourth
        // coefficient and the max are set, so the curve is 50 at every level and capped at 50.
        // Every other row is all zeros.
        for (int i = 0; i < 39; i++)
            for (int j = 0; j < 6; j++)
                out.writeFloat((i == 1 || i == 3) && (j == 3 || j == 5) ? gauge : 0);
    }

    /**
     * The started game switches to scene 9, whose data (added now) holds one UnitSnapshot (type 8)
     * of unit template 0 (kind 3) at (40, 60), its top 20 higher (base info 20), and the script;
     * the unit.
     */
    public static UnitSnapshot unit(ScriptFiles script) throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("9.9", SceneFiles.mapLayer(4, 4, 0));
        files.put("4.9", SceneFiles.actorTable(new byte[2], SceneFiles.actor(8, 1, 40, 60, new int[0], new short[0], 13, 0, 20, -20)));
        files.put(ScriptFiles.name(9), script.toBytes());
        SceneFiles.addAssets(files);
        // The main looper is idled for 100 ms after the switch, so the scene load has run before
        // actor 0 is read.
        GameBridge.getInstance().switchSceneLoad((short) 9, (short) -1, (short) 0, (byte) 0, (short) 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The table has a single row, so actor 0 is that UnitSnapshot and the cast holds.
        return (UnitSnapshot) GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(0);
    }

    /** The unit drawn on a 200 x 200 frame moved by (x, y). */
    public static Bitmap draw(UnitSnapshot unit, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        FrameCanvas canvas = new FrameCanvas(200, 200);
        // The canvas draws at scale 1 onto the bitmap, and translate then shifts everything the
        // unit draws.
        canvas.begin(new Canvas(bitmap), 200, 1f, 0, 0, 0);
        canvas.translate(x, y);
        unit.draw(canvas);
        canvas.end();
        return bitmap;
    }

    @Test
    public void aHitShowsANumberPopupThatMovesAlongItsShape() throws Exception {
        Map<String, byte[]> files = TextLabelTest.fontFiles(); // digit 1 is a blue 16x16 part, 17 wide
        files.put("13", gameData());
        ByteArrayOutputStream shapes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(shapes);
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(4); // set 0, direction 0: 3 steps up of 10 (entry 0 is never applied)
        out.writeLong(0);
        // Entry 0 is 0, and the three entries of -10 raise the popup by 30 in all.
        for (int dy : new int[] { 0, -10, -10, -10 })
            out.writeShort(dy);
        files.put("15", shapes.toByteArray());
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();

        UnitSnapshot unit = unit(new ScriptFiles().count(0));
        unit.setFlag(64);
        unit.applyEffect(0, -1, 0);
        // dx and dy are how far the unit's offsets lie from its table position (40, 60).
        // Translating by 100 minus them puts map point (40, y) at bitmap column 140, row 100 + y.
        int dx = unit.getOffsetX() - 40, dy = unit.getOffsetY() - 60;
        // shown centred at the hit point (40, 40), 10 higher each frame, then gone
        for (int top : new int[] { 30, 20, 10, -100 }) {
            // Each draw also advances the popup one step, so the four draws see tops 30, 20, 10
            // and then none. Rows are sampled every 5 pixels from 0 to 45 and must be blue only
            // inside the 16-pixel digit. A top of -100 places that band wholly above row 0, so
            // every sample must be empty.
            Bitmap bitmap = draw(unit, 100 - dx, 100 - dy);
            for (int y = 0; y < 50; y += 5)
                assertEquals("y " + y + " top " + top, y >= top && y < top + 16 ? TileLayerTest.BLUE : 0,
                        bitmap.getPixel(100 + 40, 100 + y));
        }
    }
}
