/*
 * Connects the libGDX application lifecycle and Android touch events to the activity. Each
 * lifecycle callback sends one MSG_ code to the message bus, and only when a bus has been set.
 * resize computes the scale and offsets that render and the touch conversion both use, so touches
 * that arrive before the first resize map with scale 1 and no offset. The down array tracks the
 * pointers that are down, so that focus changes and cancels can send their missing up events.
 */
package render;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.dratatro.engine.app.BaseActivity;

/**
 * The game view's listener. Each frame it builds the RenderCanvas of the frame over the host's
 * Canvas and hands it to activity.onRender; touches are turned into virtual coordinates and go to
 * the input listener first, then to activity.onTouchDown/Move/Up. With a camera (camera != 0) the
 * virtual screen (width x height) is fitted to the view, uniformly scaled and centred; without
 * one, virtual coordinates are the view's pixels.
 */
public class GlView implements ApplicationListener, View.OnTouchListener {
    /** Messages sent to the message bus. */
    public static final int MSG_CREATE = 0, MSG_RESIZE = 1, MSG_PAUSE = 2, MSG_RESUME = 3, MSG_FOCUS = 4, MSG_DISPOSE = 5;
    /**
     * Pointer ids at or above this are ignored, which lets down be a fixed array indexed by
     * pointer id.
     */
    private static final int MAX_POINTERS = 10;

    private final BaseActivity activity;
    /**
     * The virtual screen size, used only when camera is not 0.
     */
    private final short width, height;
    private final byte camera;
    private FrameCanvas canvas;
    private stage.InputListener inputListener;
    private message.MessageBus messageBus;
    private int viewWidth, viewHeight;
    /**
     * Set by resize; toVirtualX and toVirtualY invert them, so view pixel x maps to (x - offsetX)
     * / scale.
     */
    private float scale = 1f, offsetX, offsetY;
    /** The last virtual position of each pointer that is down. */
    private final int[][] down = new int[MAX_POINTERS][];

    public GlView(BaseActivity activity, short width, short height, byte camera) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.camera = camera;
    }

    public void setInputListener(stage.InputListener listener) {
        inputListener = listener;
    }

    public void setMessageBus(message.MessageBus bus) {
        messageBus = bus;
    }

    /**
     * Focus moved (either way): a pointer still down would never see its up, so every one gets
     * its touch-up at its last position.
     */
    public void onFocus() {
        releasePointers();
        send(MSG_FOCUS);
    }

    private void releasePointers() {
        for (int id = 0; id < MAX_POINTERS; id++) {
            if (down[id] != null) {
                int[] at = down[id];
                // The slot is cleared before dispatch, so a release that runs again during the up
                // callback finds it empty.
                down[id] = null;
                touch(MotionEvent.ACTION_UP, id, at[0], at[1]);
            }
        }
    }

    private void send(int message) {
        if (messageBus != null) messageBus.onMessage(message);
    }

    @Override
    public void create() {
        send(MSG_CREATE);
    }

    @Override
    public void resize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        if (camera != 0) {
            // Fits the whole virtual screen. For a 480x320 virtual screen in a 1080x1920 view,
            // scale = min(2.25, 6) = 2.25, offsetX = 0 and offsetY = (1920 - 720) / 2 = 600, which
            // leaves bars above and below.
            scale = Math.min((float) w / width, (float) h / height);
            offsetX = (w - width * scale) / 2f;
            offsetY = (h - height * scale) / 2f;
        } else {
            scale = 1f;
            offsetX = 0;
            offsetY = 0;
        }
        // The activity gets the virtual size with a camera and the view size without one, matching
        // the coordinates that touches arrive in.
        activity.setViewSize(camera != 0 ? width : w, camera != 0 ? height : h);
        send(MSG_RESIZE);
    }

    @Override
    public void render() {
        Canvas frame = activity.getFrameCanvas();
        // Made on the first frame, after resize has set viewWidth and viewHeight; dispose drops
        // it, so the next render builds a new one.
        if (canvas == null) {
            canvas = camera != 0 ? new FrameCanvas(width, height) : new FrameCanvas(viewWidth, viewHeight);
        }
        // The display rotation index (0..3) times 90 gives degrees, so ROTATION_270 (3) gives 270.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        canvas.begin(frame, viewWidth, scale, offsetX, offsetY, rotation);
        // The stage's scale (BaseActivity.resize) applies to the whole frame.
        GlRenderer stage = (GlRenderer) activity.getStage();
        // activity.getStage must return a GlRenderer or null because of the cast. The scales are
        // passed as whole percents, so 1.5 becomes 150.
        if (stage != null) canvas.setScale(Math.round(stage.getScaleX() * 100), Math.round(stage.getScaleY() * 100));
        // end runs even if onRender throws, so every begin is matched by an end.
        try {
            activity.onRender(canvas);
        } finally {
            canvas.end();
        }
    }

    @Override
    public void pause() {
        send(MSG_PAUSE);
    }

    @Override
    public void resume() {
        send(MSG_RESUME);
    }

    @Override
    public void dispose() {
        // Releasing the canvas and clearing the field lets a later render build it again.
        if (canvas != null) {
            canvas.release();
            canvas = null;
        }
        send(MSG_DISPOSE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                int id = event.getPointerId(index);
                // Pointers outside the tracked range are consumed but never reported.
                if (id >= MAX_POINTERS) return true;
                // Uses the values from the last resize: with scale 2.25 and offsetY 600, a touch
                // at y = 780 maps to (780 - 600) / 2.25 = 80.
                int x = toVirtualX(event.getX(index)), y = toVirtualY(event.getY(index));
                boolean isDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
                // The position is stored on down and dropped on up, so moves and releases only
                // follow pointers that were seen going down.
                down[id] = isDown ? new int[]{x, y} : null;
                // Primary and secondary pointer actions are folded into ACTION_DOWN and ACTION_UP
                // before they reach touch.
                touch(isDown ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, id, x, y);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // A move event carries every pointer; each one is checked against its last stored
                // position.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int id = event.getPointerId(i);
                    if (id >= MAX_POINTERS || down[id] == null) continue;
                    int x = toVirtualX(event.getX(i)), y = toVirtualY(event.getY(i));
                    // A move that stays within the same virtual pixel is dropped, so at scale 2.25
                    // a finger can drift about two view pixels without a report.
                    if (x == down[id][0] && y == down[id][1]) continue;
                    down[id][0] = x;
                    down[id][1] = y;
                    touch(MotionEvent.ACTION_MOVE, id, x, y);
                }
                return true;
            // A cancelled gesture ends every tracked pointer with an up at its last virtual
            // position.
            case MotionEvent.ACTION_CANCEL:
                releasePointers();
                return true;
            default:
                // Other actions are returned as unhandled so the view can process them.
                return false;
        }
    }

    private void touch(int action, int pointer, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The input listener gets first refusal; the activity is called only when there is
                // no listener or the listener returns false.
                if (inputListener == null || !inputListener.touchDown(pointer, x, y)) activity.onTouchDown(pointer, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inputListener == null || !inputListener.touchMove(pointer, x, y)) activity.onTouchMove(pointer, x, y);
                break;
            // Every action that is not a down or a move counts as an up, including the ACTION_UP
            // that releasePointers passes.
            default:
                if (inputListener == null || !inputListener.touchUp(pointer, x, y)) activity.onTouchUp(pointer, x, y);
                break;
        }
    }

    private int toVirtualX(float x) {
        // The cast to int truncates toward zero, so a touch just inside the top bar, such as y =
        // 599 with offset 600 and scale 2.25, gives 0 rather than -1.
        return (int) ((x - offsetX) / scale);
    }

    private int toVirtualY(float y) {
        return (int) ((y - offsetY) / scale);
    }
}
