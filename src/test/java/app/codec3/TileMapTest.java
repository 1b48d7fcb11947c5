/*
 * Checks the class overlay drawn for a unit built from BaseUnitTest's game data and a one-node
 * script whose marks set two gauges. The second test patches the game data in place. It finds the
 * overlay record's shadow form by its exact 19 bytes and overwrites it with a sheet form of the
 * same length, so no later record moves. Sheet tiles animate with the frames already played, so
 * that test keeps drawing until the main tile shows red before asserting.
 */
package app.codec3;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.codec.BaseUnitTest;
import app.codec.UnitSnapshot;
import app.scene.ScriptFiles;
import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import scene.core.SceneFiles;

/**
 * A unit of the started game draws its job's class overlay: a shadow entry's gauge bar, as wide
 * as the gauge's share of the entry's width, above the unit; a sheet entry's tiles, its gauge
 * tiles cut to their share, each tile's run played on from frame to frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileMapTest {

    /** The scene's script: gauge 0 at 25 of its 50, gauge 2 at 0 of its 50. */
    private static UnitSnapshot unit() throws Exception {
        ScriptFiles script = new ScriptFiles().count(1);
        script.node(0, 0, 0).count(0).count(2).mark(0, 25).mark(2, 0);
        return BaseUnitTest.unit(script);
    }

    @Test
    public void aUnitDrawsItsGaugeBar() throws Exception {
        // A shadow entry draws only a bar, so this test needs no font assets.
        SceneFiles.addAssets(Collections.singletonMap("13", BaseUnitTest.gameData()));
        Robolectric.buildActivity(MainActivity.class).setup();
        UnitSnapshot unit = unit();
        // Subtracting the unit's offsets puts the unit's point at (100, 100) on the bitmap.
        Bitmap bitmap = BaseUnitTest.draw(unit, 100 - unit.getOffsetX(), 100 - unit.getOffsetY());
        // width 20 centred on the unit, 4 high from 4 above it: half full is 10 wide
        assertEquals(Color.WHITE, bitmap.getPixel(100 - 5, 100 - 2));
        assertEquals(0, bitmap.getPixel(100 + 5, 100 - 2));
    }

    @Test
    public void aSheetEntryDrawsItsTileWithTheGaugeTileOverIt() throws Exception {
        // The job's overlay record in its sheet form (same length as the shadow form): font table 0,
        // right none, down run 2 (red), left run 1 (blue), main run 0 (red); each run one 16x16 part.
        byte[] data = BaseUnitTest.gameData();
        // Both buffers are 19 bytes, so the replacement keeps every later offset in the data
        // unchanged.
        ByteBuffer shadow = ByteBuffer.allocate(19).put((byte) 0).putShort((short) 4).putLong(0).putInt(0)
                .putShort((short) 20).putShort((short) 4);
        ByteBuffer sheet = ByteBuffer.allocate(19).put((byte) 0).putShort((short) 4).putShort((short) 0)
                .putShort((short) 1).putShort((short) 0).putShort((short) 3).putShort((short) 2)
                .putShort((short) 1).putInt(0);
        // Scans byte by byte for the first run of 19 bytes equal to the shadow form.
        int at = 0;
        while (!Arrays.equals(Arrays.copyOfRange(data, at, at + 19), shadow.array()))
            at++;
        System.arraycopy(sheet.array(), 0, data, at, 19);
        // The sheet form draws glyph runs, so the font assets are needed alongside the patched
        // data.
        Map<String, byte[]> files = TextLabelTest.fontFiles();
        files.put("13", data);
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();
        UnitSnapshot unit = unit();
        // the scene's frames have played the main tile's run (red then blue, 5 frames each) some
        // way on: drawn on until it shows red
        Bitmap bitmap;
        // The run shows red for 5 frames and then blue for 5, so a red frame comes within 10
        // draws.
        int frames = 0;
        do
            bitmap = BaseUnitTest.draw(unit, 100 - unit.getOffsetX(), 100 - unit.getOffsetY());
        while (bitmap.getPixel(100 + 12, 96 + 8) != TileLayerTest.RED && ++frames < 10);
        // the main tile at the unit's point, 4 above it; the left tile over its first half (25 of
        // 50); the down tile, its gauge 0 of 50, over none of it
        assertEquals(TileLayerTest.BLUE, bitmap.getPixel(100 + 4, 96 + 8));
        assertEquals(TileLayerTest.RED, bitmap.getPixel(100 + 12, 96 + 8));
        // Gauge 2 at 0 of 50 gives the down tile a share of zero, so x 96 stays empty.
        assertEquals(0, bitmap.getPixel(100 - 4, 96 + 8));
        // frame by frame the run plays on: 5 frames later its second glyph, blue
        for (int i = 0; i < 5; i++)
            bitmap = BaseUnitTest.draw(unit, 100 - unit.getOffsetX(), 100 - unit.getOffsetY());
        assertEquals(TileLayerTest.BLUE, bitmap.getPixel(100 + 12, 96 + 8));
    }
}
