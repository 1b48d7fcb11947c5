/*
 * Builds a small game font whose chunk file holds two glyph runs, plus three SpriteSet animations
 * and two 4 x 3 maps, starts the game on them, and checks what actors draw through
 * MainActivity.onRender. frame renders one game frame into a 64 x 48 bitmap, and each call also
 * steps the game, so the tests count frames by calls. node, skin and widthOffset append records to
 * a ScriptFiles stream that becomes a scene's script asset ("8.0" or "8.1"). The tests cover
 * stepping an animation and its glyph commands, child records, scene bounds, drawing effects set
 * by a script, and a hero carried into the next scene.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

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
import app.scene.ScriptFiles;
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

    /**
     * start keeps the activity here so that frame can call onRender on the running game.
     */
    private MainActivity activity;

    /** One glyph of a run: shown for duration frames, its command and shift, one sprite part. */
    private static void glyph(DataOutputStream out, int duration, int command, int shift, int module) throws Exception {
        for (int v : new int[] { duration, 16, 16, 16, 0, 0 })
            out.writeShort(v);
        out.writeByte(command);
        // dx and dy both take shift, the scale is 10 tenths, and the fixed 0 and -1 follow.
        for (int v : new int[] { shift, shift, 10, 0, -1 })
            out.writeShort(v);
        out.writeBoolean(false);
        // One part follows, written by TileLayerTest.part from module.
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
        // The chunk holds two runs, and run 0 has two glyphs.
        out.writeShort(2);
        out.writeShort(2);
        glyph(out, 2, 0, 0, 0);
        // The 4 becomes the glyph's (4, 4) shift. Added to the actor at (16, 16), it gives the
        // effect-layer offset of 20 that the first test expects.
        glyph(out, 2, 6, 4, 1);
        // Run 1's single glyph lasts 100 frames, which is longer than any test here draws.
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
        // Two child slots follow, each a presence flag and, if a pair remains, (0, layer, 0, node
        // + 1). For example, animation(1, 2, 7, 1, 8) writes (0, 2, 0, 8) and (0, 1, 0, 9).
        // layerNode must hold an even count, or the pair read indexes past its end, and only the
        // first two pairs are used.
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
        // Drawing at scale 1 maps actor positions to bitmap pixels one to one, which the pixel
        // checks rely on.
        canvas.begin(new Canvas(bitmap), 64, 1f, 0, 0, 0);
        activity.onRender(canvas);
        canvas.end();
        return bitmap;
    }

    /**
     * The game font (sheet "font.5", chunk file "anim"), animations 7 (run 0), 8 (run 1: blue) and
     * 9 (run 1 with child records of nodes 7 and 8), slot 0's 4 x 3 map and slot 1's.
     */
    private static Map<String, byte[]> files() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream index = new DataOutputStream(bytes);
        // Index "14" names one sheet and one chunk file, and both are stored under those names
        // below.
        index.writeShort(1);
        index.writeUTF("font.5");
        index.writeShort(1);
        index.writeUTF("anim");
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("14", bytes.toByteArray());
        files.put("font.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        files.put("anim", chunk());
        // Animations are keyed "3." plus their id.
        files.put("3.7", animation(0));
        files.put("3.8", animation(1));
        files.put("3.9", animation(1, 2, 7, 1, 8));
        files.put("9.0", SceneFiles.mapLayer(4, 3, 0));
        files.put("9.1", SceneFiles.mapLayer(4, 3, 0));
        return files;
    }

    /** Starts the game on those files and switches to scene 0 (hero that actor id, -1 none). */
    private void start(Map<String, byte[]> files, int hero) throws Exception {
        SceneFiles.addAssets(files);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) hero, (short) 0, (byte) 0, (short) 0);
        // One frame runs inside start, so a test's first call to frame draws the scene's second
        // frame.
        frame();
        GameBridge.getInstance().getSceneAddin().getScene().getMap().scrollBy(0, 0);
    }

    /** A script node run on every actor whose id (base info 10) is id, or on all for -1, with that many procedures. */
    private static void node(ScriptFiles s, int id, int procs) throws Exception {
        // With id -1 the node gets no trigger and runs on every actor. Otherwise it gets one
        // REPORTING_TRIGGER that compares INDEX_ID with id.
        s.node(0, 0, 0).count(id < 0 ? 0 : 1);
        if (id >= 0) {
            s.out.writeShort(ScriptFiles.REPORTING_TRIGGER);
            s.out.writeShort(-1); s.out.writeByte(ReadBuffer.INDEX_ID); s.out.writeByte(0); s.out.writeShort(id);
        }
        // The caller must then write exactly procs procedure records.
        s.count(procs);
    }

    /** SkinRecord: the animation is the actor's skin 0. */
    private static void skin(ScriptFiles s) throws Exception {
        s.out.writeShort(ScriptFiles.SKIN_RECORD);
        s.out.writeShort(-1); s.out.writeShort(0); s.out.writeByte(0);
    }

    /** SpriteConfig: the width offset. */
    private static void widthOffset(ScriptFiles s, int offset) throws Exception {
        s.out.writeShort(ScriptFiles.SPRITE_CONFIG);
        s.out.writeShort(-1); s.out.writeShort(offset); s.out.writeByte(0);
    }

    @Test
    public void theActorsAnimationIsDrawnSteppedAndGivesItsCommands() throws Exception {
        Map<String, byte[]> files = files();
        // Actor 6 is at (16, 16), 7 at (48, 0) and 8 at (48, 32).
        files.put("4.0", SceneFiles.actorTable(4, 6, 16, 16, 4, 7, 48, 0, 4, 8, 48, 32));
        files.put("8.0", new byte[2]);
        start(files, -1);
        ReadBuffer actor = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(0);
        actor.setAnimationId((short) 7);

        // Glyph 0 (red) shows for its two frames at the actor's position (16, 16); then glyph 1
        // (blue) starts, and its command 6 reaches the actor: the renderer's effect layer moves to
        // the actor's screen position shifted by the glyph's (4, 4).
        Bitmap shot = frame();
        // (24, 24) lies inside the 16 x 16 glyph at (16, 16), and (8, 24) lies left of it.
        assertEquals(TileLayerTest.RED, shot.getPixel(24, 24));
        assertEquals(0, shot.getPixel(8, 24));
        assertEquals(0, actor.readGlyph(false).getCommand());
        // The second frame still draws red, yet afterwards glyph 1 is current, so each frame draws
        // before it steps.
        assertEquals(TileLayerTest.RED, frame().getPixel(24, 24));
        assertEquals(6, actor.readGlyph(false).getCommand());
        // 16 + 4 = 20 on both axes.
        assertEquals(20, GameBridge.getInstance().getRenderer().effectLayer.offsetX, 0);
        assertEquals(20, GameBridge.getInstance().getRenderer().effectLayer.offsetY, 0);
        assertEquals(TileLayerTest.BLUE, frame().getPixel(24, 24));
        // A frame's child records (layer, node id) find their nodes in the actor's tree; after the
        // actors, each node's glyph is drawn at the actor's point, lower layer first: node 7 (red,
        // layer 2, queued first) ends over node 8 (blue, layer 1) and the actor's own blue.
        ReadBuffer red = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(1);
        ReadBuffer blue = GameBridge.getInstance().getSceneAddin().getScene().getSceneActor(2);
        // append makes red and blue children of actor, which is how the child records' node ids 7
        // and 8 find them.
        actor.append(red);
        actor.append(blue);
        red.setAnimationId((short) 7);
        blue.setAnimationId((short) 8);
        actor.setAnimationId((short) 9);
        shot = frame();
        assertEquals(TileLayerTest.RED, shot.getPixel(24, 24));
        // (56, 40) lies in the blue actor's own glyph at (48, 32).
        assertEquals(TileLayerTest.BLUE, shot.getPixel(56, 40));
        // the scene's bounds (glyph command 3) clip the actors drawn after the map
        GameBridge.getInstance().getSceneAddin().getScene().setBounds(0, 0, 20, 48);
        // (24, 24) is past the bound x of 20, so nothing is drawn there.
        assertEquals(0, frame().getPixel(24, 24));
    }

    /**
     * The scene's script picks each actor's animation from its skins, and what it sets on an
     * actor shows in its drawing: the frame's scale percent from the actor's data (-100 hides the
     * frame), the width offset, the grey shader, a darkening and a brightening; a hidden actor is
     * not drawn.
     */
    @Test
    public void whatTheScriptSetsOnTheActorsShowsInTheirDrawing() throws Exception {
        Map<String, byte[]> files = files();
        int[] blue = { 8 };
        // Actors 1 to 6 are listed by id. A scale of 200 makes actor 1 32 x 32, and -100 hides
        // actor 2's frame.
        files.put("4.0", SceneFiles.actorTable(new byte[2],
                SceneFiles.actor(4, 1, 0, 0, blue, new short[] { 200 }),
                SceneFiles.actor(4, 2, 32, 0, blue, new short[] { -100 }),
                SceneFiles.actor(4, 3, 0, 32, blue, new short[0]),
                SceneFiles.actor(4, 4, 16, 32, blue, new short[0]),
                SceneFiles.actor(4, 5, 32, 32, blue, new short[0]),
                SceneFiles.actor(4, 6, 40, 16, blue, new short[0])));
        // The script has five nodes: the skin for all actors, then one node each for ids 3, 4, 5
        // and 6.
        ScriptFiles s = new ScriptFiles().count(5);
        node(s, -1, 1);
        skin(s);
        node(s, 3, 1);
        s.out.writeShort(ScriptFiles.SHADER_EFFECT);
        s.out.writeShort(-1); s.out.writeInt(1); s.out.writeByte(0);
        for (int id = 4; id <= 5; id++) { // reset, then darken (mode 1) or brighten (mode 0) by 100
            node(s, id, 2);
            s.out.writeShort(ScriptFiles.BLEND_MODE_EFFECT);
            s.out.writeShort(-1); s.out.writeByte(2); s.out.writeShort(0);
            s.out.writeShort(ScriptFiles.BLEND_MODE_EFFECT);
            // 5 - id gives mode 1 for id 4 and mode 0 for id 5.
            s.out.writeShort(-1); s.out.writeByte(5 - id); s.out.writeShort(100);
        }
        node(s, 6, 1);
        widthOffset(s, 8);
        files.put("8.0", s.toBytes());
        start(files, -1);

        Bitmap shot = frame();
        // (24, 24) is blue only because actor 1 is scaled to 32 x 32 from the origin.
        assertEquals(TileLayerTest.BLUE, shot.getPixel(8, 8));
        assertEquals(TileLayerTest.BLUE, shot.getPixel(24, 24));
        // Actor 2's frame is hidden. Actor 6 at x 40 is drawn 8 further right, from 48 to 64, so
        // (44, 24) is empty and (60, 24) is blue.
        assertEquals(0, shot.getPixel(40, 8));
        assertEquals(0, shot.getPixel(44, 24));
        assertEquals(TileLayerTest.BLUE, shot.getPixel(60, 24));
        assertEquals(Color.rgb(18, 18, 18), shot.getPixel(8, 40));
        // Darkening by 100 takes blue from 255 to 155. Brightening adds 100 to red and green,
        // while blue stays at 255.
        assertEquals(Color.rgb(0, 0, 155), shot.getPixel(24, 40));
        assertEquals(Color.rgb(100, 100, 255), shot.getPixel(40, 40));
        GameBridge.getInstance().getSceneAddin().getActor(1).setVisible(false);
        assertEquals(0, frame().getPixel(8, 8));
    }

    /** The hero, carried into the next scene, goes on there: refreshed, run by its script (a width offset of 16) and drawn. */
    @Test
    public void theHeroGoesOnInTheNextScene() throws Exception {
        Map<String, byte[]> files = files();
        // Scene 0 holds actor 1 with a script that gives it skin 8. Scene 1 has an empty table and
        // a script that only sets a width offset of 16.
        files.put("4.0", SceneFiles.actorTable(new byte[2], SceneFiles.actor(4, 1, 0, 0, new int[] { 8 }, new short[0])));
        ScriptFiles s = new ScriptFiles().count(1);
        node(s, -1, 1);
        skin(s);
        files.put("8.0", s.toBytes());
        files.put("4.1", SceneFiles.actorTable());
        s = new ScriptFiles().count(1);
        node(s, -1, 1);
        widthOffset(s, 16);
        files.put("8.1", s.toBytes());
        // Actor 1 becomes the hero and is carried into scene 1 by the switch below.
        start(files, 1);
        ReadBuffer hero = GameBridge.getInstance().getCurHero().getActor();
        GameBridge.getInstance().switchSceneLoad((short) 1, (short) -1, (short) 0, (byte) 0, (short) 0);
        frame();

        int before = hero.getFrame();
        Bitmap shot = frame();
        // A frame in scene 1 still steps the carried hero by exactly one.
        assertEquals(before + 1, hero.getFrame());
        // The offset of 16 moves the 16-wide blue glyph from x 0..16 to 16..32, so (8, 8) is empty
        // and (24, 8) is blue. The skin set in scene 0 is still in use.
        assertEquals(0, shot.getPixel(8, 8));
        assertEquals(TileLayerTest.BLUE, shot.getPixel(24, 8));
    }
}
