/*
 * Writes the game font in memory and draws TextLabels onto small bitmaps to check pixels. The font
 * is an index "14", a sheet, its image, and a glyph table taken from ChunkReaderTest.chunk. Digit
 * d uses glyph run d, so '1' is blue and advances 17, while '2' is red. fontFiles is shared with
 * TileMapTest, which adds its own game data to the map it returns. Each test adds its assets and
 * then sets up its own activity, which loads the font.
 */
package app.codec3;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.codec2.ChunkReaderTest;
import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import render.FrameCanvas;
import scene.core.SceneFiles;

/**
 * The game font (sheet + glyph table) written by the test, loaded by the started game, and a
 * number label drawn with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLabelTest {

    /** The font index "14" with the sheet "font.5" and the glyph table "digits" (ChunkReaderTest's runs). */
    public static Map<String, byte[]> fontFiles() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream index = new DataOutputStream(bytes);
        index.writeShort(1);
        index.writeUTF("font.5");
        index.writeShort(1);
        index.writeUTF("digits");
        // Returns a mutable map so that callers can replace or add entries, such as "digits", "13"
        // or "15", before adding the assets.
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("14", bytes.toByteArray());
        files.put("font.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        // Mode 0 writes no trailer after the runs.
        files.put("digits", ChunkReaderTest.chunk(0));
        return files;
    }

    @Test
    public void aNumberIsDrawnWithTheGlyphRowsOfItsDigits() throws Exception {
        SceneFiles.addAssets(fontFiles());
        Robolectric.buildActivity(MainActivity.class).setup();

        TextLabel label = new TextLabel();
        label.setValue(12, (short) 0);
        Bitmap bitmap = draw(label, 0, false);
        // '1' is run 1 (blue part), advancing 17; '2' is run 2 (red part)
        assertEquals(TileLayerTest.BLUE, bitmap.getPixel(8, 8));
        assertEquals(TileLayerTest.RED, bitmap.getPixel(24, 8));
        // The '2' starts at 17 and spans 16 pixels, so x 40 lies past both digits and is still
        // empty.
        assertEquals(0, bitmap.getPixel(40, 8));
    }

    /** The label drawn at (x, 0) on a fresh 64 x 16 bitmap. */
    private static Bitmap draw(TextLabel label, int x, boolean mirror) {
        Bitmap bitmap = Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888);
        FrameCanvas canvas = new FrameCanvas(64, 16);
        // label.draw has to come between begin and end, and the bitmap is read only after end.
        canvas.begin(new Canvas(bitmap), 64, 1f, 0, 0, 0);
        label.draw(canvas, x, 0, 0, mirror, 1f, 1f);
        canvas.end();
        return bitmap;
    }

    @Test
    public void aNewOrResetLabelGoesWhereItIsDrawn() throws Exception {
        // The shapes "15": set 0, one direction, a path of three steps that stay put.
        Map<String, byte[]> files = fontFiles();
        files.put("15", new byte[] { 0, 1, 1, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();

        // A new label's path starts where it is first drawn: its '1' (blue) at x 32.
        TextLabel label = new TextLabel();
        label.setValue(1, (short) 0);
        label.setShape((short) 0, (short) 0);
        // x 40 is 8 pixels into a glyph that starts at x 32.
        assertEquals(TileLayerTest.BLUE, draw(label, 32, false).getPixel(40, 8));
        // Fixed at (0, 0), then reset and drawn at 32 and at 48: it follows.
        label.reset();
        label.setFixedPosition(1, (short) 0, (short) 0, (short) 0);
        // Although the label is drawn at 32, the glyph appears at x 0, so the fixed position
        // overrides the draw point.
        assertEquals(TileLayerTest.BLUE, draw(label, 32, false).getPixel(8, 8));
        label.reset();
        label.setValue(1, (short) 0);
        draw(label, 32, false);
        // After the second reset the label ignores its earlier point and draws its glyph from x
        // 48, so pixel 56 is blue.
        assertEquals(TileLayerTest.BLUE, draw(label, 48, false).getPixel(56, 8));
    }

    @Test
    public void anEmptyTextIsDrawnMirroredWithTheEndGlyphOfTwelveRows() throws Exception {
        // Twelve glyph rows: the last is the end glyph (red), drawn at the label's point.
        Map<String, byte[]> files = fontFiles();
        // Replaces the 3-run glyph table with a 12-run one.
        files.put("digits", ChunkReaderTest.chunk(0, 12));
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();

        TextLabel label = new TextLabel();
        label.setText("", (short) 0);
        // Drawn mirrored at x 16, the end glyph covers x 24.
        assertEquals(TileLayerTest.RED, draw(label, 16, true).getPixel(24, 8));
    }
}
