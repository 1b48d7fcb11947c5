package com.smb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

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
 * frame of the view and hands the touches and the drawing calls to the engine.
 */
public class MainActivity extends BaseActivity implements ScreenApplication {

    private static final int SCAN_REQUEST = 1;
    private static final String SCAN = "com.google.zxing.client.android.SCAN";
    private static final String ENCODE = "com.google.zxing.client.android.ENCODE";

    private RenderCanvas canvas;
    private float penX, penY, cursorX, cursorY, pointerWidth, pointerHeight;
    private int pointerColor, pointerShape;
    private Callback scanCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameBridge bridge = GameBridge.getInstance();
        bridge.setApplication(this);
        Font.loadAll(getLanguage());
        bridge.setAddin(GameController.SCENE, new SceneManager());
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
        bridge.setGameState(1, new CallbackHost());
        bridge.setGameState(2, new ResourceController());
        bridge.setGameState(3, new SortHelper());
        bridge.setGameState(4, new SettingsSnapshot());
        bridge.setGameState(5, new ProgressAnimator());
        bridge.setGameState(9, new DisplayTag());
        bridge.start();
        bridge.switchState(1);
        bridge.switchSceneLoad((short) 0, (short) -1, (short) 0, (byte) 0, (short) 0);
    }

    @Override
    public void configure() {
    }

    @Override
    public void setMode(int mode) {
        if (canvas != null)
            canvas.setBlendMode(mode);
    }

    @Override
    public void setAlpha(int alpha) {
        if (canvas != null)
            canvas.setAlpha(alpha);
    }

    /** Calls the public method of that name of this activity with the arguments. */
    @Override
    public Object invokeFunctionForThirdparty(String foo, Object... args) throws Exception {
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.getName().equals(foo) && method.getParameterTypes().length == args.length)
                return method.invoke(this, args);
        }
        throw new NoSuchMethodException(foo);
    }

    @Override
    public void release() {
        GameBridge.getInstance().release();
    }

    /** One engine frame drawn through the canvas of the view's frame, then the pointer. */
    @Override
    public void onRender(RenderCanvas canvas) {
        this.canvas = canvas;
        GameBridge.getInstance().frame(canvas);
        if (pointerWidth > 0 && pointerHeight > 0) {
            canvas.setColor(pointerColor);
            if (pointerShape == 1)
                canvas.fillOval((int) cursorX, (int) cursorY, (int) pointerWidth, (int) pointerHeight, 16);
            else
                canvas.fillRect((int) cursorX, (int) cursorY, (int) pointerWidth, (int) pointerHeight);
        }
    }

    @Override
    public void moveTo(float x, float y) {
        penX = x;
        penY = y;
    }

    @Override
    public void drawPoint(float x, float y, int color) {
        canvas.setColor(color);
        canvas.fillRect((int) x, (int) y, 1, 1);
    }

    /** A line from (x1, y1) to (x2, y2); the pen then stands at its end. */
    @Override
    public void drawLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        moveTo(x2, y2);
    }

    @Override
    public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        moveTo(x1, y1);
        drawLine(penX, penY, x2, y2);
        drawLine(penX, penY, x3, y3);
        drawLine(penX, penY, x4, y4);
        drawLine(penX, penY, x1, y1);
    }

    @Override
    public void onTouchDown(int pointer, int x, int y) {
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

    @Override
    public void setCursor(float x, float y) {
        cursorX = x;
        cursorY = y;
    }

    /** The pointer drawn at the cursor over each frame: shape 1 an oval, else a box. */
    @Override
    public void setPointer(float width, float height, int color, int shape) {
        pointerWidth = width;
        pointerHeight = height;
        pointerColor = color;
        pointerShape = shape;
    }

    @Override
    public void clearScreen() {
        canvas.setColor(0xFF000000);
        canvas.fillRect(0, 0, canvas.getVirtualWidth(), canvas.getVirtualHeight());
    }

    @Override
    public void scan(Callback callback) {
        try {
            scanCallback = callback;
            startActivityForResult(new Intent(SCAN), SCAN_REQUEST);
        } catch (ActivityNotFoundException e) {
            scanCallback = null;
            callback.deliver(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST && scanCallback != null) {
            Callback callback = scanCallback;
            scanCallback = null;
            callback.deliver(resultCode == RESULT_OK && data != null ? data.getStringExtra("SCAN_RESULT") : null);
        }
    }

    @Override
    public boolean showQr(byte[] data) {
        try {
            startActivity(new Intent(ENCODE).putExtra("ENCODE_TYPE", "TEXT_TYPE").putExtra("ENCODE_DATA",
                    new String(data, java.nio.charset.StandardCharsets.UTF_8)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public void post(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
