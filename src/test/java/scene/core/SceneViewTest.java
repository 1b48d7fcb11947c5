/*
 * Renders the started game's scene off screen and compares single pixels of the frames with
 * TileLayerTest's colours. start installs the map, the tile sheet and its image, one actor with
 * the given triggers, and a script as assets. It then runs the activity through its lifecycle and
 * switches to scene slot 0, and frame draws one 80 x 24 frame. The first test checks where the
 * view sits with and without a hero; the second checks a trigger's tint and scale after several
 * frames.
 */
package scene.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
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

/**
 * The view of the started game's scene: an 80 x 24 view over TileLayerTest's 64 x 48 map (red,
 * blue on row 0; a blue placement at (16, 16); red at cell (3, 2)), centred across, moved down by
 * the hero, and drawn through the renderer's layers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneViewTest {

    /**
     * Shared with TileLayerTest, so the expected pixels use the same colour values as its map.
     */
    private static final int RED = TileLayerTest.RED, BLUE = TileLayerTest.BLUE;
    /**
     * Kept so that frame can draw from the activity that start built.
     */
    private MainActivity activity;

    /**
     * Starts the game, then switches to slot 0 (the map, actor 1 at (8, 8) with the triggers, and
     * the script) with actor 1 as hero.
     */
    private void start(ScriptFiles script, byte[] triggers) throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("9.0", TileLayerTest.layer());
        files.put("11.0.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        // Actor type 4, id 1, at (8, 8), with no skins or scales; the given triggers follow it in
        // the same table.
        files.put("4.0", SceneFiles.actorTable(triggers, SceneFiles.actor(4, 1, 8, 8, new int[0], new short[0])));
        files.put(ScriptFiles.name(0), script.toBytes());
        SceneFiles.addAssets(files);
        // setup() runs the full lifecycle through resume, so the game is running before the scene
        // switch below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) 1, (short) 0, (byte) 0, (short) 0);
    }

    private Bitmap frame() {
        // The 80 px width exceeds the 64 px map, so the map is centred across. The 24 px height is
        // less than the map's 48, so the view scrolls down.
        return TileLayerTest.frame(activity, 80, 24);
    }

    @Test
    public void theViewFollowsTheHeroWithinTheMapAndANewSceneStartsItAnew() throws Exception {
        // The scene's script moves the hero to the centre of the map's one tile of type 127, cell
        // (3, 2): the view follows it down until its edge is on the map's; the map is centred
        // across (8 px pad), the placement at (16, 16) drawn in the same view as the tiles.
        ScriptFiles script = new ScriptFiles().count(1);
        script.node(0, 0, 0).count(0).count(1).scatter(127);
        start(script, new byte[2]);
        Bitmap shot = frame();
        // The view's bottom sits on the map's 48, so its top is at 24, and across there is the 8
        // px pad. Screen (64, 16) is therefore map point (56, 40), where the red of cell (3, 2) is
        // expected.
        assertEquals(RED, shot.getPixel(64, 16));
        // Screen (32, 4) is map point (24, 28), inside the placement at (16, 16), drawn with the
        // same offset as the tiles.
        assertEquals(BLUE, shot.getPixel(32, 4));
        assertEquals(0, shot.getPixel(16, 8));
        // A fresh start of the scene has no hero: its view starts at the map's top.
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) -1, (short) 1, (byte) 0, (short) 0);
        shot = frame();
        // The view's top is now map y 0. Screen (16, 8) is map (8, 8), the red on row 0, and (36,
        // 20) is map (28, 20), the blue placement.
        assertEquals(RED, shot.getPixel(16, 8));
        assertEquals(BLUE, shot.getPixel(36, 20));
        // Map point (56, 16) holds nothing, so the pixel stays transparent 0.
        assertEquals(0, shot.getPixel(64, 16));
    }

    @Test
    public void aTintActionAndState5ShowThroughTheRenderersLayers() throws Exception {
        // One trigger, fired once: TintParams (type 32), half opaque, red halved; then ActionRecord
        // (type 0): state 5 at actor 1's screen point (16, 8), from 1 to 2 in 4 steps.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.write(new byte[] { 0, 0, 0, 0, 1, 0, 0, 0, 2 });
        out.writeShort(32);
        out.writeBoolean(true);
        // Alpha 0.5, checked below as about 128 of 255.
        out.writeFloat(0.5f);
        // 128 of 255 halves the red channel. -1 is the byte 255, which leaves green and blue
        // whole, so blue still reads 255.
        out.write(new byte[] { (byte) 128, -1, -1 });
        for (int i = 0; i < 5; i++)
            out.writeFloat(1);
        out.writeShort(0);
        for (int v : new int[] { 1, 0, 0 })
            out.writeShort(v);
        out.writeByte(0);
        // The scale from 1 to 2 in 4 steps, written as the shorts 100, 200 and 4.
        for (int v : new int[] { 100, 200, 4 })
            out.writeShort(v);
        start(new ScriptFiles().count(0), bytes.toByteArray());

        // The scene, tinted, grows about that point to twice its size.
        Bitmap shot = null;
        // Five frames, one more than the 4 scaling steps, so the growth has finished by the last
        // frame, which is the only one checked.
        for (int i = 0; i < 5; i++)
            shot = frame();
        // 255 x 128 / 255 gives 128 for red; the delta of 2 allows for rounding in the blend.
        assertEquals(128, Color.red(shot.getPixel(4, 20)), 2);
        assertEquals(255, Color.blue(shot.getPixel(40, 12)), 2);
        // Half of 255 is 127.5, which matches 128 within 2.
        assertEquals(128, Color.alpha(shot.getPixel(40, 12)), 2);
    }
}
