/*
 * Wires the engine into an Android activity. On creation it registers every addin and numbered
 * game state on the shared GameBridge, starts the bridge and requests the first scene. After that,
 * each view frame draws one engine frame plus a pointer box, touches and keys are forwarded, and
 * QR scanning and display go to external activities through intents. The scan callback waits in a
 * field between starting the scanner and receiving its result.
 */
package com.smb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dratatro.engine.app.BaseActivity;
import com.dratatro.engine.app.ScreenApplication;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec2.TileDecoder;
import app.codec3.GameData;
import app.device.Font;
import app.device.RenderCanvas;
import app.display.core.CallbackHost;
import app.display.core.DisplayTag;
import app.display.core.ProgressAnimator;
import app.display.core.ResourceController;
import app.display.core.SettingsSnapshot;
import app.display.core.SortHelper;
import app.entity.Entity;
import app.navigation.RouteNavigator;
import app.render.DrawBatch;
import app.render.EffectSet;
import app.scene.ResourceIndex;
import app.shape.ShapeSource;
import app.sprite2.SpriteBank;
import listener.Callback;
import render.RendererCore;
import scene.core.SceneManager;
import timer.TimerManager;

/**
 * The launcher. It starts the engine once the window is set up, runs one engine frame for each
 * frame of the view and hands the touches to the engine.
 */
public class MainActivity extends BaseActivity implements ScreenApplication {

    /**
     * Request code that onActivityResult matches to tell the scan result apart from any other
     * result.
     */
    private static final int SCAN_REQUEST = 1;
    /**
     * Intent actions of an external barcode app; when no installed app handles them, scan and
     * showQr take their fallback paths.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";
    private static final String ENCODE = "com.google.zxing.client.android.ENCODE";

    /**
     * Cursor position and pointer box size read by onRender; all stay zero until setCursor and
     * setPointer are called.
     */
    private float cursorX, cursorY, pointerWidth, pointerHeight;
    private int pointerColor;
    /**
     * Non-null only while a scan is pending.
     */
    private Callback scanCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameBridge bridge = GameBridge.getInstance();
        // Everything below is stored on the one shared bridge instance.
        bridge.setApplication(this);
        Font.loadAll(getLanguage());
        // Each addin goes into its own GameController slot; SHAPES and SHAPE_SOURCE receive the
        // two different ShapeSource classes.
        bridge.setAddin(GameController.SCENE, new SceneManager());
        // The scene handler is set on the scene addin read back from the bridge.
        bridge.getSceneAddin().setSceneHandler(new app.codec.ActorFactory());
        bridge.setAddin(GameController.GAME_DATA, new GameData());
        bridge.setAddin(GameController.RESOURCES, new ResourceIndex());
        bridge.setAddin(GameController.SPRITES, new SpriteBank());
        bridge.setAddin(GameController.TILES, new TileDecoder());
        bridge.setAddin(GameController.GUIDE, new RouteNavigator());
        bridge.setAddin(GameController.TIMERS, new TimerManager());
        bridge.setAddin(GameController.RENDERER, new RendererCore());
        bridge.setAddin(GameController.SHAPES, new ShapeSource());
        bridge.setAddin(GameController.CALLBACKS, new DrawBatch());
        bridge.setAddin(GameController.ENTITIES, new Entity());
        bridge.setAddin(GameController.EFFECTS, new EffectSet());
        bridge.setAddin(GameController.MIXER, new ba.Mixer());
        bridge.setAddin(GameController.SHAPE_SOURCE, new ca.ShapeSource());
        // Game states are registered under ids 1 to 5 and 9 only.
        bridge.setGameState(1, new CallbackHost());
        bridge.setGameState(2, new ResourceController());
        bridge.setGameState(3, new SortHelper());
        bridge.setGameState(4, new SettingsSnapshot());
        bridge.setGameState(5, new ProgressAnimator());
        bridge.setGameState(9, new DisplayTag());
        // start runs only after every addin and game state above is registered; state 1 is then
        // entered and a scene load requested.
        bridge.start();
        bridge.switchState(1);
        bridge.switchSceneLoad((short) 0, (short) -1, (short) 0, (byte) 0, (short) 0);
    }

    @Override
    public void configure() {
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public Object invokeFunctionForThirdparty(String functionName, Object... args) {
        return null;
    }

    @Override
    public void release() {
        // Releasing the activity releases the whole engine through the bridge.
        GameBridge.getInstance().release();
    }

    /** One engine frame drawn through the canvas of the view's frame, then the pointer. */
    @Override
    public void onRender(RenderCanvas canvas) {
        // The engine frame is drawn first, so the pointer box lands on top of it.
        GameBridge.getInstance().frame(canvas);
        canvas.setColor(pointerColor);
        canvas.fillRect((int) cursorX, (int) cursorY, (int) pointerWidth, (int) pointerHeight);
    }

    @Override
    public void moveTo(float x, float y) {
    }

    @Override
    public void drawPoint(float x, float y, int color) {
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2) {
    }

    @Override
    public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
    }

    @Override
    public void onTouchDown(int pointer, int x, int y) {
        // Touch codes are 0 for down, 2 for move and 1 for up; the pointer index is not passed on,
        // so every finger reports the same way.
        GameBridge.getInstance().touch(0, x, y);
    }

    @Override
    public void onTouchMove(int pointer, int x, int y) {
        GameBridge.getInstance().touch(2, x, y);
    }

    @Override
    public void onTouchUp(int pointer, int x, int y) {
        GameBridge.getInstance().touch(1, x, y);
    }

    /** A key goes to the top shown form; with none shown it does what it does in any activity. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of the ||, the activity's default key handling runs only when the engine reports
        // the key unused.
        return GameBridge.getInstance().getUIAddin().onKey(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return GameBridge.getInstance().getUIAddin().onKey(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void setCursor(float x, float y) {
        // Only stored here; the new position appears with the next onRender.
        cursorX = x;
        cursorY = y;
    }

    /** The pointer: a box drawn at the cursor over each frame. */
    @Override
    public void setPointer(float width, float height, int color, int shape) {
        pointerWidth = width;
        pointerHeight = height;
        pointerColor = color;
    }

    @Override
    public void clearScreen() {
    }

    @Override
    public void scan(Callback callback) {
        try {
            // The callback is stored before the scanner starts, so onActivityResult can find it.
            scanCallback = callback;
            startActivityForResult(new Intent(SCAN), SCAN_REQUEST);
        } catch (ActivityNotFoundException e) {
            // With no scanner app present, the field is cleared and null is delivered at once.
            scanCallback = null;
            callback.deliver(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result arriving with no pending callback is ignored.
        if (requestCode == SCAN_REQUEST && scanCallback != null) {
            Callback callback = scanCallback;
            // The field is cleared before delivery, so a scan started from inside the callback
            // keeps its own callback.
            scanCallback = null;
            // Example: the user backs out, resultCode is not RESULT_OK, and null is delivered; a
            // successful scan delivers the SCAN_RESULT text extra.
            callback.deliver(resultCode == RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null);
        }
    }

    @Override
    public boolean showQr(byte[] data) {
        try {
            // The bytes are decoded as UTF-8 and sent as plain text; true only means an activity
            // was started.
            startActivity(new Intent(ENCODE).putExtra("ENCODE_TYPE", "TEXT_TYPE").putExtra("ENCODE_DATA",
                    new String(data, java.nio.charset.StandardCharsets.UTF_8)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void post(Runnable runnable) {
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(runnable);
    }
}
