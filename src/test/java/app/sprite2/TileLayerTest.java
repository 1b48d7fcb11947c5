/*
 * Exercises TileLayer through a started game. Setup writes a 4x3 map for scene slot 3, its sprite
 * sheet and PNG, and switches to that scene, which the first rendered frame loads. The static
 * helpers sheet, png, part, layer and frame build the same assets and capture frames for other
 * tests too. The tests check drawn pixels, map queries and camera bounds, a broken sprite-bank
 * header, and a form's rotating sprite drawn from a sheet.
 */
package app.sprite2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.bridge.GameBridge;
import app.dispatch.DataSource;
import app.dispatch.Form;
import app.dispatch.FormTest;
import app.geom.Rect2;
import com.smb.MainActivity;
import render.FrameCanvas;
import scene.core.SceneFiles;

/**
 * A map layer of scene slot 3 and its sprite sheet, written by the test as assets, loaded by the
 * started game's scene switch and drawn by its frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileLayerTest {
    public static final int RED = Color.RED, BLUE = Color.BLUE;
    private MainActivity activity;

    /** The sheet file (FontBuffer layout): module 0 red and module 1 blue, 16x16 each. */
    public static byte[] sheet() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Header shorts, then the image name the PNG is stored under.
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(-1);
        out.writeUTF("sheet.png");
        // Two modules, each written as x, y, width, height: module m starts at x = m * 16 in the
        // 32x16 image.
        out.writeShort(2);
        for (int m = 0; m < 2; m++) {
            out.writeShort(m * 16);
            out.writeShort(0);
            out.writeShort(16);
            out.writeShort(16);
        }
        // Two entries, each a count of 1 followed by module a.
        out.writeShort(2);
        for (int a = 0; a < 2; a++) {
            out.writeShort(1);
            out.writeShort(a);
        }
        return bytes.toByteArray();
    }

    /**
     * A 32x16 image with x 0..15 red and x 16..31 blue, so module 0 is red and module 1 is blue.
     */
    public static byte[] png() {
        Bitmap image = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(RED);
        for (int x = 16; x < 32; x++)
            for (int y = 0; y < 16; y++)
                image.setPixel(x, y, BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG ignores the quality value and is lossless, so the colours are stored exactly.
        image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** One sprite part (SpriteInstance record): sheet 0, module, no scale, no shadow, opaque. */
    public static void part(DataOutputStream out, int module) throws Exception {
        out.writeShort(0);
        out.writeShort(module);
        out.writeFloat(0);
        out.writeFloat(0);
        out.writeByte(0);
        out.writeBoolean(false);
        out.writeByte(-1);
        out.writeBoolean(false);
        out.writeFloat(0);
    }

    /**
     * A 4x3 map of 16 px tiles: row 0 red, blue, empty, empty; row 1 empty; row 2 empty but the
     * last cell red. Types: cell (0,0) 1, cell (3,2) 127. One tileset (a blue part) placed at
     * (16, 16), scrolling with the map.
     */
    public static byte[] layer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        for (int v : new int[] { 16, 16, 4, 3, 1, 1, 0, 0, 0, 0 })
            out.writeShort(v);
        out.writeInt(0);
        short[] codes = { -1, 0, 0, 0, 0, 0, 0, 1, 0 };
        out.writeInt(codes.length);
        for (short c : codes)
            out.writeShort(c);
        for (int i : new int[] { 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 })
            out.writeShort(i);
        out.writeShort(1);
        out.writeByte(0);
        out.writeFloat(1);
        for (int v : new int[] { 0, 0, 16, 16 })
            out.writeShort(v);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(100);
        out.writeShort(100);
        out.writeShort(1);
        part(out, 1);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(10);
        out.writeShort(1);
        for (int v : new int[] { 0, 16, 16, 0, 100, 100, 100, 100, 0 })
            out.writeShort(v);
        // Tile types, row-major over 4 columns: only cells (0,0) and (3,2) are not 0, which leaves
        // 10 cells of type 0.
        for (int t : new int[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 127 })
            out.writeShort(t);
        return bytes.toByteArray();
    }

    @Before
    public void startWithTheMap() throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("9", new byte[] { 0, 1, 0, 0 });
        files.put("9.3", layer());
        files.put("11.0.5", sheet());
        files.put("sheet.png", png());
        files.put("4.3", new byte[] { 0, 0, 0, 0 });
        files.put("4.0", new byte[] { 0, 0, 0, 0 }); // scene 0 without its actor, whose skin is not in this sheet
        SceneFiles.addAssets(files);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scene itself is loaded by the first frame drawn afterwards.
        GameBridge.getInstance().switchSceneLoad((short) 3, (short) -1, (short) 0, (byte) 0, (short) 0);
    }

    /** One frame of the started game drawn on a width x height canvas. */
    public static Bitmap frame(MainActivity activity, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        FrameCanvas canvas = new FrameCanvas(width, height);
        canvas.begin(new Canvas(bitmap), width, 1f, 0, 0, 0);
        activity.onRender(canvas);
        canvas.end();
        return bitmap;
    }

    @Test
    public void theFrameDrawsTheSceneMapAndItsPlacedAnimation() {
        // the first frame loads the scene and starts its view at the map's start
        Bitmap shot = frame(activity, 64, 48);
        // With 16 px tiles, (8, 8) is in cell (0,0), (24, 8) in (1,0), (40, 8) in the empty (2,0)
        // and (56, 40) in (3,2); an empty cell leaves the pixel 0.
        assertEquals(RED, shot.getPixel(8, 8));
        assertEquals(BLUE, shot.getPixel(24, 8));
        assertEquals(0, shot.getPixel(40, 8));
        assertEquals(RED, shot.getPixel(56, 40));
        // the placement, over the empty row 1
        assertEquals(BLUE, shot.getPixel(24, 24));
        // The blue part at (16, 16) covers (24, 24) but ends before x 40.
        assertEquals(0, shot.getPixel(40, 24));
    }

    @Test
    public void theMapAnswersQueriesAndKeepsTheCameraInBounds() {
        frame(activity, 64, 48);
        TileLayer map = GameBridge.getInstance().getSceneAddin().getScene().getMap();
        // (8, 8) is type 1 and blocked and (24, 8) is type 0 and free, while (100, 100) lies
        // outside the 64x48 map yet counts as blocked.
        assertTrue(map.isBlocked(8, 8, false));
        assertFalse(map.isBlocked(24, 8, false));
        assertTrue(map.isBlocked(100, 100, false));
        assertEquals(2, map.getTileType(56, 40));
        assertEquals(1, map.getTileType(24, 8));
        assertEquals(0, map.getCollision(8, 8, false, (byte) 1, false));
        assertEquals(1, map.getCollision(24, 8, false, (byte) 1, false));
        map.clearTileFlag(24, 8);
        assertEquals(0, map.getTileValue((byte) 4, 24, 8));
        // the types are scanned once, then the list is kept
        assertSame(map.findTilesByValue((byte) 0), map.findTilesByValue((byte) 0));
        // 12 cells minus the two non-zero ones leaves 10 of type 0.
        assertEquals(10, map.findTilesByValue((byte) 0).size());
        Placement placed = map.getPlacements()[0];
        // A 4x4 box at (20, 20) overlaps the placement at (16, 16); one at (40, 0) ends at y 4,
        // above it.
        assertTrue(placed.collidesWith(20, 20, 4, 4));
        assertFalse(placed.collidesWith(40, 0, 4, 4));

        // A 32 px view over the bounds x 16..64: centred on x 0 it stops at 16, and a scroll
        // right stops with its edge on the bounds' right edge.
        map.initViewport(32, 48, 0, 0);
        // With bounds x 16..64 and a 32 px view, centring on x 0 puts the left edge at -16, which
        // is clamped to 16.
        map.setViewport(new Rect2(16, 0, 48, 48));
        map.scrollBy(0, 0);
        assertEquals(16, TileLayer.getLastViewX());
        // These setters are static, so the speed is put back to 0 at the end for later tests.
        TileLayer.setSpeed((short) 4);
        TileLayer.setFrameInterval((short) 1);
        TileLayer.setDirection((byte) 3);
        map.scrollBy(0, 0);
        // The view's right edge stops on the bounds' right edge at 64, so its left edge is 64 - 32
        // = 32.
        assertEquals(32, TileLayer.getLastViewX());
        // the frame shows the map from x 32: the red cell (3, 2) at 16..32
        Bitmap shot = frame(activity, 32, 48);
        // Map x 48..64 (column 3) lands at screen x 16..32, so (24, 40) is the red cell (3, 2) and
        // (8, 40) is the empty cell (2, 2).
        assertEquals(RED, shot.getPixel(24, 40));
        assertEquals(0, shot.getPixel(8, 40));
        TileLayer.setSpeed((short) 0);
    }

    @Test
    public void aSpriteBankHeaderThatBreaksOffLeavesTheSceneWithoutAMap() throws Exception {
        // A start whose header "9" ends after one byte: the bank holds no sheets, so a fresh
        // scene (flag 1 resets the bank) finds no map, and the frames go on.
        SceneFiles.addAssets(Collections.singletonMap("9", new byte[] { 0 }));
        // "9" now ends after one byte and replaces setup's header; a new activity then switches
        // with flag 1.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameBridge.getInstance().switchSceneLoad((short) 3, (short) -1, (short) 1, (byte) 0, (short) 0);
        frame(activity, 64, 48);
        // With no map, no scene is kept, yet the frame above still completes.
        assertNull(GameBridge.getInstance().getSceneAddin().getScene());
    }

    @Test
    public void aFormsRotatingSpriteDrawsItsSheetModuleTurned() throws Exception {
        // The UI's sprite data "14": sheet 0 "ui.5" is the whole red | blue image as module 0.
        Map<String, byte[]> files = new LinkedHashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeUTF("ui.5");
        out.writeShort(0);
        files.put("14", bytes.toByteArray());
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        // Same header shape as sheet(), then one module at (0, 0) spanning the whole 32x16 image,
        // and no further entries.
        for (int v : new int[] { 0, 1, -1 })
            out.writeShort(v);
        out.writeUTF("sheet.png");
        for (int v : new int[] { 1, 0, 0, 32, 16, 0 })
            out.writeShort(v);
        files.put("ui.5", bytes.toByteArray());
        // The form "ui": a 32x32 rotating sprite at (8, 8) of sheet 0, module 0, a quarter turn a
        // frame clockwise (a clockwise sprite is drawn mirrored: blue | red; no key, so no word on
        // its box).
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        // A 64x48 root with one child, written after the byte 2, at (8, 8) and sized 32x32.
        FormTest.control(out, "ui", 0, 0, 64, 48, 1);
        out.writeByte(2);
        FormTest.control(out, "", 8, 8, 32, 32, 0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeInt(4);
        out.writeShort(0);
        out.writeUTF("Ui");
        out.writeBoolean(false);
        out.writeBoolean(false);
        files.put("ui", bytes.toByteArray());
        SceneFiles.addAssets(files);
        Robolectric.buildActivity(MainActivity.class).setup();

        Form form = DataSource.instance().createDialog("ui");
        Bitmap[] shots = new Bitmap[2];
        // Each draw turns the sprite another quarter, so shots[0] is at 90 degrees and shots[1] at
        // 180.
        for (int i = 0; i < 2; i++) {
            shots[i] = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            FrameCanvas canvas = new FrameCanvas(64, 48);
            canvas.begin(new Canvas(shots[i]), 64, 1f, 0, 0, 0);
            form.draw(canvas);
            canvas.end();
        }
        form.close();
        // Centred on the sprite's middle (24, 24), turned 90 degrees clockwise: blue above, red
        // below, the sprite's own box beside it; then 180: the blue end has gone on round to the right.
        int box = shots[0].getPixel(9, 9);
        // (9, 9) is inside the 32x32 box but outside the image, so it gives the box colour. Turned
        // 90, the 32x16 image around (24, 24) spans x 16..32 and y 8..40, so (24, 12) and (24, 36)
        // are its two ends and (12, 24) is off it. Turned 180, it spans x 8..40 and y 16..32, so
        // (24, 12) is off it.
        assertEquals(BLUE, shots[0].getPixel(24, 12));
        assertEquals(RED, shots[0].getPixel(24, 36));
        assertEquals(box, shots[0].getPixel(12, 24));
        assertEquals(RED, shots[1].getPixel(12, 24));
        assertEquals(BLUE, shots[1].getPixel(36, 24));
        assertEquals(box, shots[1].getPixel(24, 12));
    }
}
