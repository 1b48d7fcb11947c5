/*
 * Builds chunk files of glyph runs in memory and checks three things: that ChunkReader reads the
 * runs, that it skips runs masked out, and that it still reads the trailer written after the runs
 * for nonzero modes. chunk is public because TextLabelTest uses its mode-0 output as the glyph
 * table of the game font.
 */
package app.codec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import scene.core.SceneFiles;

@RunWith(RobolectricTestRunner.class)
public class ChunkReaderTest {

    /**
     * A chunk file of the mode with three runs of 16 x 16 glyphs shown 5 frames each (advance 16 +
     * run index): run 0 red then blue, run 1 blue, run 2 red.
     */
    public static byte[] chunk(int mode) throws Exception {
        return chunk(mode, 3);
    }

    /** The same with more runs: each past run 2 is red, like run 2. */
    public static byte[] chunk(int mode, int runs) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(mode);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeShort(runs);
        // Run 0 holds two glyphs and every other run holds one, so only run 0 changes colour as
        // its frames play.
        for (int run = 0; run < runs; run++) {
            out.writeShort(run == 0 ? 2 : 1);
            for (int glyph = 0; glyph < (run == 0 ? 2 : 1); glyph++) {
                // Each glyph begins with 5 and 16 + run, the frames shown and the advance, so run
                // 2 advances 18, as checked below.
                for (int v : new int[] { 5, 16 + run, 16, 16, 0, 0 })
                    out.writeShort(v);
                out.writeByte(0);
                for (int v : new int[] { 0, 0, 10, 0, -1 })
                    out.writeShort(v);
                out.writeBoolean(false);
                out.writeShort(1);
                // Part 1 is written for run 1 and for run 0's second glyph, and part 0 for every
                // other glyph. This gives the colour pattern that the javadoc states.
                TileLayerTest.part(out, run == 1 || glyph == 1 ? 1 : 0);
            }
        }
        // Mode 0 ends right after the runs. Other modes append two strings and two floats, which
        // the reader exposes through getInfo.
        if (mode != 0) {
            out.writeUTF("name");
            out.writeUTF("path");
            out.writeFloat(1);
            out.writeFloat(2);
        }
        return bytes.toByteArray();
    }

    @Test
    public void readsRunsMasksAndTheTrailer() throws Exception {
        SceneFiles.addAssets(Collections.singletonMap("c3", chunk(3)));
        Robolectric.buildActivity(MainActivity.class).setup();
        ChunkReader plain = ChunkReader.open("r", "c3", null);
        // With no mask, every run loads, so the reader reports itself complete.
        assertTrue(plain.isComplete());
        // mode 3 never has an index, whatever the file says; its trailer is read
        assertFalse(plain.hasIndex());
        assertEquals(3, plain.entryCount());
        assertEquals(18, plain.getEntry(2).getGlyphs()[0].getAdvance());
        assertTrue(plain.getInfo() != null);

        // A masked-out run is skipped in the stream: the runs after it and the trailer still read.
        ChunkReader masked = ChunkReader.openFile("r", "c3", new boolean[] { true, false, true }, null);
        assertFalse(masked.isComplete());
        assertNull(masked.getEntry(1));
        assertEquals(18, masked.getEntry(2).getGlyphs()[0].getAdvance());
        assertTrue(masked.getInfo() != null);
        masked.release();
        // After release the reader holds no entries.
        assertTrue(masked.isEmpty());
    }
}
