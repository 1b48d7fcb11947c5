package app.codec;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.bridge.GameBridge;
import app.sprite2.TileLayerTest;
import com.smb.MainActivity;
import render.FrameCanvas;
import scene.core.SceneFiles;

/**
 * An actor of the started game's scene plays its animation (asset "3.7", a SpriteSet of one frame
 * whose glyph run is in the game font's chunk file): drawn by the frame at its position, stepped
 * by the glyphs' durations, each glyph's command given to the actor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBufferTest {

    private MainActivity activity;

    /** One glyph of a run: shown for duration frames, its command and shift, one sprite part. */
    private static void glyph(DataOutputStream out, int duration, int command, int shift, int module) throws Exception {
        for (int v : new int[] { duration, 16, 16, 16, 0, 0 })
            out.writeShort(v);
        out.writeByte(command);
        for (int v : new int[] { shift, shift, 10, 0, -1 })
            out.writeShort(v);
        out.writeBoolean(false);
        out.writeShort(1);
        TileLayerTest.part(out, module);
    }

    /** The chunk file: run 0 red for 2 frames (no command), then blue with command 6 (move the effect layer); run 1 blue. */
    private static byte[] chunk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeShort(2);
        out.writeShort(2);
        glyph(out, 2, 0, 0, 0);
        glyph(out, 2, 6, 4, 1);
        out.writeShort(1);
        glyph(out, 100, 0, 0, 1);
        return bytes.toByteArray();
    }

    /** SpriteSet: one frame (SpriteEntry) playing run of chunk file 0, child records C and A (layer, node id) if given, no joints. */
    public static byte[] animation(int run, int... layerNode) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        for (int v : new int[] { 0, run, 0 })
            out.writeShort(v);
        out.writeByte(0);
        out.writeByte(0);
        out.writeInt(0);
        for (int v : new int[] { 16, 16, 0, 0, 1000, 1000, 0, 0, 0, 0 })
            out.writeShort(v);
        out.writeByte(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(1);
        for (int i = 0; i < 4; i += 2) {
            out.writeBoolean(i < layerNode.length);
            for (int j = 0; i < layerNode.length && j < 4; j++)
                out.writeShort(new int[] { 0, layerNode[i], 0, layerNode[i + 1] + 1 }[j]);
        }
        out.writeBoolean(false);
        for (int i = 0; i < 3; i++)
            out.writeShort(0);
        return bytes.toByteArray();
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        FrameCanvas canvas = new FrameCanvas(64, 48);
        canvas.begin(new Canvas(bitmap), 64, 1f, 0, 0, 0);
        activity.onRender(canvas);
        canvas.end();
        return bitmap;
    }

    @Test
    public void theActorsAnimationIsDrawnSteppedAndGivesItsCommands() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream index = new DataOutputStream(bytes);
        index.writeShort(1);
        index.writeUTF("font.5");
        index.writeShort(1);
        index.writeUTF("anim");
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("14", bytes.toByteArray());
        files.put("font.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        files.put("anim", chunk());
        files.put("3.7", animation(0));
        files.put("3.8", animation(1));
        files.put("3.9", animation(1, 2, 7, 1, 8));
        files.put("9.0", SceneFiles.mapLayer(4, 3, 0));
        files.put("4.0", SceneFiles.actorTable(4, 6, 16, 16, 4, 7, 48, 0, 4, 8, 48, 32));
        files.put("8.0", new byte[2]);
        SceneFiles.addAssets(files);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) -1, (short) 0, (byte) 0, (short) 0);
        frame();
        GameBridge.getInstance().getSceneAddin().getScene().getMap().scrollBy(0, 0);
        ReadBuffer actor = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(0);
        actor.setAnimationId((short) 7);

        // Glyph 0 (red) shows for its two frames at the actor's position (16, 16); then glyph 1
        // (blue) starts, and its command 6 reaches the actor: the renderer's effect layer moves to
        // the actor's screen position shifted by the glyph's (4, 4).
        Bitmap shot = frame();
        assertEquals(TileLayerTest.RED, shot.getPixel(24, 24));
        assertEquals(0, shot.getPixel(8, 24));
        assertEquals(0, actor.readGlyph(false).getCommand());
        assertEquals(TileLayerTest.RED, frame().getPixel(24, 24));
        assertEquals(6, actor.readGlyph(false).getCommand());
        assertEquals(20, GameBridge.getInstance().getRenderer().effectLayer.offsetX, 0);
        assertEquals(20, GameBridge.getInstance().getRenderer().effectLayer.offsetY, 0);
        assertEquals(TileLayerTest.BLUE, frame().getPixel(24, 24));
        // A frame's child records (layer, node id) find their nodes in the actor's tree; after the
        // actors, each node's glyph is drawn at the actor's point, lower layer first: node 7 (red,
        // layer 2, queued first) ends over node 8 (blue, layer 1) and the actor's own blue.
        ReadBuffer red = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(1);
        ReadBuffer blue = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(2);
        actor.append(red);
        actor.append(blue);
        red.setAnimationId((short) 7);
        blue.setAnimationId((short) 8);
        actor.setAnimationId((short) 9);
        shot = frame();
        assertEquals(TileLayerTest.RED, shot.getPixel(24, 24));
        assertEquals(TileLayerTest.BLUE, shot.getPixel(56, 40));
        // the scene's bounds (glyph command 3) clip the actors drawn after the map
        GameBridge.getInstance().getSceneAddin().getScene().setBounds(0, 0, 20, 48);
        assertEquals(0, frame().getPixel(24, 24));
    }
}
