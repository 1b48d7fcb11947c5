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
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("14", bytes.toByteArray());
        files.put("font.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        files.put("digits", ChunkReaderTest.chunk(0));
        return files;
    }

    @Test
    public void aNumberIsDrawnWithTheGlyphRowsOfItsDigits() throws Exception {
        SceneFiles.addAssets(fontFiles());
        Robolectric.buildActivity(MainActivity.class).setup();

        TextLabel label = new TextLabel();
        label.setValue(12, (short) 0);
        Bitmap bitmap = Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888);
        FrameCanvas canvas = new FrameCanvas(64, 16);
        canvas.begin(new Canvas(bitmap), 64, 1f, 0, 0, 0);
        label.draw(canvas, 0, 0, 0, false, 1f, 1f);
        canvas.end();
        // '1' is run 1 (blue part), advancing 17; '2' is run 2 (red part)
        assertEquals(TileLayerTest.BLUE, bitmap.getPixel(8, 8));
        assertEquals(TileLayerTest.RED, bitmap.getPixel(24, 8));
        assertEquals(0, bitmap.getPixel(40, 8));
    }
}
