/*
 * Starts the game on scene 0 with one actor built from font, animation, map and actor assets, and
 * renders a first frame so the scene is loaded. It then reads a FrameRecord for the draw batch
 * addin, queues one draw of it on that actor, and checks the pixels of the next frame.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.ReadBuffer;
import app.codec.ReadBufferTest;
import app.codec3.TextLabelTest;
import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import scene.core.SceneFiles;

/**
 * A child record queued into the started game's draw batch is drawn after the actors with the
 * arguments it was given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawBatchTest {

    private MainActivity activity;

    private Bitmap frame() {
        return TileLayerTest.frame(activity, 64, 48);
    }

    @Test
    public void aQueuedRecordIsDrawnAlignedScaledMirroredAndTinted() throws Exception {
        // Actor 7 at (0, 32), its first skin animation 8 (run 1 of the game font's chunk, a blue
        // 16 x 16 glyph), which the shipped scene script picks.
        Map<String, byte[]> files = TextLabelTest.fontFiles();
        files.put("3.8", ReadBufferTest.animation(1));
        files.put("9.0", SceneFiles.mapLayer(4, 3, 0));
        files.put("4.0", SceneFiles.actorTable(new byte[2], SceneFiles.actor(4, 7, 0, 32, new int[] { 8 }, new short[0])));
        SceneFiles.addAssets(files);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) -1, (short) 0, (byte) 0, (short) 0);
        // The scene is only loaded by a frame, so this render has to come before getActor.
        frame();
        ReadBuffer actor = GameBridge.getInstance().getSceneAddin().getScene().getActor(7);

        // A record of flag 1 (mirror across) for node 7, drawn at (40, 24) centred down (align 2),
        // at half size, its colour's blue halved.
        FrameRecord record = new FrameRecord((DrawBatch) GameBridge.getInstance().getAddinByIndex(GameController.CALLBACKS));
        record.read(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 1, 0, 0, 0, 0, 0, 8 })));
        record.draw(actor, 40, 24, (byte) 2, (short) 50, (short) 50, false, 0xFFFFFF80, null, (short) 0, false);
        Bitmap shot = frame();
        // At half size the 16 px glyph spans 8 px; the pixel left of x 40 is drawn with blue 128,
        // while x 44 to its right and y 30 below it stay empty.
        assertEquals(Color.rgb(0, 0, 128), shot.getPixel(36, 24));
        assertEquals(0, shot.getPixel(44, 24));
        assertEquals(0, shot.getPixel(36, 30));
        // The actor itself, at (0, 32) with its 16 px glyph, is still drawn full blue at (8, 40).
        assertEquals(Color.BLUE, shot.getPixel(8, 40));
    }
}
