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
import app.codec.ReadBuffer;
import app.display.core.ProgressAnimator;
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

    private static final int RED = TileLayerTest.RED, BLUE = TileLayerTest.BLUE;
    private MainActivity activity;

    /** Starts the game, then switches to slot 0 (the map, actor 1 at (8, 8) and triggers) with actor 1 as hero. */
    private void start(byte[] triggers) throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("9.0", TileLayerTest.layer());
        files.put("11.0.5", TileLayerTest.sheet());
        files.put("sheet.png", TileLayerTest.png());
        // the actor table, its "no triggers" replaced by the triggers
        byte[] table = SceneFiles.actorTable(4, 1, 8, 8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(table, 0, table.length - 2);
        bytes.write(triggers);
        files.put("4.0", bytes.toByteArray());
        SceneFiles.addAssets(files);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) 1, (short) 0, (byte) 0, (short) 0);
    }

    private Bitmap frame() {
        return TileLayerTest.frame(activity, 80, 24);
    }

    @Test
    public void theViewFollowsTheHeroWithinTheMapAndANewSceneStartsItAnew() throws Exception {
        start(new byte[2]);
        // The hero at (8, 8): the view at the map's top, the map centred across (8 px pad); the
        // placement drawn in the same view as the tiles.
        Bitmap shot = frame();
        assertEquals(RED, shot.getPixel(16, 8));
        assertEquals(BLUE, shot.getPixel(32, 8));
        assertEquals(BLUE, shot.getPixel(36, 20));
        assertEquals(0, shot.getPixel(20, 20));
        // The hero goes to (56, 40): the view follows it down until its edge is on the map's.
        ReadBuffer hero = GameBridge.getInstance().getSceneAddin().getScene().getActor(1);
        hero.coords[ReadBuffer.INDEX_X] = 56;
        hero.coords[ReadBuffer.INDEX_Y] = 40;
        shot = frame();
        assertEquals(RED, shot.getPixel(64, 16));
        assertEquals(BLUE, shot.getPixel(32, 4));
        assertEquals(0, shot.getPixel(16, 8));
        // A fresh start of the scene has no hero: its view starts at the map's top again.
        GameBridge.getInstance().switchSceneLoad((short) 0, (short) -1, (short) 1, (byte) 0, (short) 0);
        shot = frame();
        assertEquals(RED, shot.getPixel(16, 8));
        assertEquals(0, shot.getPixel(64, 16));
    }

    @Test
    public void aTintActionAndState5ShowThroughTheRenderersLayers() throws Exception {
        // One trigger, fired once: TintParams (type 32), half opaque, red halved.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.write(new byte[] { 0, 0, 0, 0, 1, 0, 0, 0, 1 });
        out.writeShort(32);
        out.writeBoolean(true);
        out.writeFloat(0.5f);
        out.write(new byte[] { (byte) 128, -1, -1 });
        for (int i = 0; i < 5; i++)
            out.writeFloat(1);
        start(bytes.toByteArray());

        Bitmap shot = frame();
        assertEquals(128, Color.alpha(shot.getPixel(16, 8)), 2);
        assertEquals(128, Color.red(shot.getPixel(16, 8)), 2);
        assertEquals(255, Color.blue(shot.getPixel(32, 8)), 2);
        assertEquals(0, shot.getPixel(40, 12));
        // State 5 at the hero's screen point (16, 8), from 1 to 2 in 4 steps: the scene grows
        // about that point to twice its size; the tint stays.
        ((ProgressAnimator) GameBridge.getInstance().getGameState(5)).configure(16, 8, (short) 100, (short) 200, (short) 4, (byte) 0);
        GameBridge.getInstance().switchState(5);
        for (int i = 0; i < 5; i++)
            shot = frame();
        assertEquals(128, Color.red(shot.getPixel(28, 20)), 2);
        assertEquals(255, Color.blue(shot.getPixel(40, 12)), 2);
        assertEquals(128, Color.alpha(shot.getPixel(40, 12)), 2);
    }
}
