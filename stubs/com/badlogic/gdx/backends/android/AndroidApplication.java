// Stand-in for the engine's Android host (an Activity that shows the game View and drives an ApplicationListener).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

import app.core.FileSystem;
import runtime.Engine;
import runtime.Net;

/**
 * Fills the engine's static hub in onCreate. initializeForView(listener) returns the View of the game: every
 * frame (a Runnable it posts itself on the main looper, FRAME_MS apart) it renders the listener
 * into an offscreen Bitmap of the view's size (the Canvas of the frame is getFrameCanvas() during
 * render()), then invalidates; onDraw shows the Bitmap.
 */
public class AndroidApplication extends Activity implements runtime.Application {
    /** Time from one frame's start to the next (about 60 frames a second). */
    private static final long FRAME_MS = 16;
    private GameView gameView;
    private Canvas frameCanvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Engine.app = this;
        Engine.loop = new Handler(Looper.getMainLooper());
        Engine.files = new FileSystem(this);
        Engine.net = new Net();
        int code = 0;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Engine.info = new Engine.Info(code);
    }

    /** Runs the command on the UI thread (at once when already there). */
    public void postRunnable(Runnable command) {
        // Runs the command at once when called on the UI thread, and otherwise posts it there;
        // libGDX's AndroidApplication instead queues it and runs it on its render thread before
        // the next frame's render.
        runOnUiThread(command);
    }

    /** Returns the View that shows the game and drives the listener. */
    public View initializeForView(ApplicationListener listener) {
        gameView = new GameView(this, listener);
        if (listener instanceof View.OnTouchListener) {
            gameView.setOnTouchListener((View.OnTouchListener) listener);
        }
        return gameView;
    }

    /** The Canvas of the frame being rendered; null outside the listener's render(). */
    public Canvas getFrameCanvas() {
        return frameCanvas;
    }

    @Override
    public Type getType() {
        return Type.Android;
    }

    /** Finishes the activity from the UI thread; the listener is paused and disposed on the way. */
    @Override
    public void shutdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView != null) gameView.resume();
    }

    @Override
    protected void onPause() {
        if (gameView != null) gameView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (gameView != null) gameView.dispose();
        super.onDestroy();
    }

    private class GameView extends View implements Runnable {
        private final ApplicationListener listener;
        private Bitmap buffer;
        private Canvas bufferCanvas;
        private boolean created, running, disposed;
        private int width, height;

        GameView(Context context, ApplicationListener listener) {
            super(context);
            this.listener = listener;
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        void resume() {
            if (disposed || running) return;
            running = true;
            if (created) listener.resume();
            post(this);
        }

        void pause() {
            if (!running) return;
            running = false;
            removeCallbacks(this);
            if (created) listener.pause();
        }

        void dispose() {
            pause();
            if (created && !disposed) listener.dispose();
            disposed = true;
            if (buffer != null) {
                buffer.recycle();
                buffer = null;
                bufferCanvas = null;
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            resume();
        }

        @Override
        protected void onDetachedFromWindow() {
            pause();
            super.onDetachedFromWindow();
        }

        @Override
        public void run() {
            if (!running) return;
            long start = SystemClock.uptimeMillis();
            int w = getWidth(), h = getHeight();
            if (w > 0 && h > 0) {
                if (buffer == null || w != width || h != height) {
                    if (buffer != null) buffer.recycle();
                    buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bufferCanvas = new Canvas(buffer);
                    width = w;
                    height = h;
                    if (!created) {
                        created = true;
                        listener.create();
                    }
                    listener.resize(w, h);
                }
                bufferCanvas.drawColor(Color.BLACK);
                frameCanvas = bufferCanvas;
                try {
                    listener.render();
                } finally {
                    frameCanvas = null;
                }
                invalidate();
            }
            if (running) {
                // Frames are paced by a fixed delay on the main looper and drawn through a Canvas
                // into a Bitmap, whereas libGDX's AndroidApplication renders with OpenGL on the
                // render thread of a GLSurfaceView.
                postDelayed(this, Math.max(1, FRAME_MS - (SystemClock.uptimeMillis() - start)));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (buffer != null) canvas.drawBitmap(buffer, 0, 0, null);
        }
    }
}
