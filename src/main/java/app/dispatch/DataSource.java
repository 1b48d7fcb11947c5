/*
 * Keeps the UI's forms as a stack, bottom to top, and routes each frame's drawing and input
 * through them. createDialog reads a form from a data stream and pushes it, showAsDialog moves a
 * form to the top, and unregister pops and releases it. Each of these calls refresh, which
 * rebuilds the list of forms that are neither hidden nor disposed. render, onKey and onTouch read
 * only that shown list. Work handed to post from any thread waits in a locked queue until update
 * runs it on the next frame.
 */
package app.dispatch;

import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.bridge.GameBridge;
import app.codec2.FontData;
import app.device.AssetIo;
import app.device.RenderCanvas;
import app.input.InputBase;
import app.input.MouseEvent;
import app.model.Entry;
import app.navigation.RouteNavigator;
import app.tasks.FormClosingTask;
import app.tasks.MouseTask;

/**
 * The UI addin: the forms of the game, bottom to top. It reads a dialog from its UI record file
 * (one Form record), draws the shown forms each frame, hands touches to them from the top down
 * and keys to the top one, makes the named form tasks and runs the work posted to the UI. Form
 * calls it CallbackHost.
 */
public class DataSource {
    /**
     * The single shared instance, created on the first call to instance().
     */
    private static DataSource instance;

    /**
     * Every form that was added, in stacking order, including hidden and disposed ones; only
     * refresh turns this into what is drawn and touched.
     */
    private final List<Form> forms = new ArrayList<Form>();
    /**
     * Replaced by a whole new list on each refresh and never edited in place, so a list already
     * returned by getForms does not change afterwards.
     */
    private List<Form> shown = new ArrayList<Form>();
    /**
     * Guarded by its own monitor, because post may be called from threads other than the one that
     * runs update.
     */
    private final List<Runnable> posted = new ArrayList<Runnable>();
    /**
     * The previous touch position, which onTouch hands to mouseMove so a move event knows where it
     * started.
     */
    private int lastX;
    private int lastY;

    public static DataSource instance() {
        if (instance == null) {
            instance = new DataSource();
        }
        return instance;
    }

    /**
     * The sprite data that the UI draws its animations with (the game's font data).
     */
    public FontData getFontData() {
        return GameBridge.getInstance().getGameDataAddin().getFontData();
    }

    /**
     * The shown forms, bottom to top.
     */
    public List<Form> getForms() {
        return shown;
    }

    /**
     * The game window: the bottom shown form, under the dialogs shown on it; or null.
     */
    public Form window() {
        return shown.isEmpty() ? null : shown.get(0);
    }

    /**
     * Reads the form of the UI file name and puts it on top; showDialog then shows it.
     */
    public Form createDialog(String name) {
        // Any failure while opening or reading is rethrown as a RuntimeException whose message is
        // the asset name.
        try {
            InputStream in = AssetIo.open(name);
            DataInputStream dis = new DataInputStream(in);
            Form form = new Form();
            form.readFrom(dis);
            dis.close();
            // The new form goes on top, and refresh makes it visible at once unless it reads
            // itself as hidden.
            forms.add(form);
            refresh();
            return form;
        } catch (Exception e) {
            throw new RuntimeException(name, e);
        }
    }

    /**
     * Puts the form on top; its closing brings the game back to state 1.
     */
    public void showAsDialog(Form form) {
        // Removing before adding moves a form that is already in the stack to the top, so the same
        // form is never listed twice.
        forms.remove(form);
        forms.add(form);
        refresh();
        ((app.display.core.CallbackHost) GameBridge.getInstance().getGameState(1)).registerListener(form);
    }

    /**
     * Takes the form away and releases it, which runs its closing tasks.
     */
    public void unregister(Form form) {
        // The form leaves the shown list before release runs, so its closing tasks never see it as
        // shown.
        forms.remove(form);
        refresh();
        form.release();
    }

    /**
     * Rebuilds the list of shown forms after a form was shown, hidden, added or removed.
     */
    public void refresh() {
        // A fresh list is built rather than editing shown, so a loop that is already running over
        // the old list is not disturbed.
        List<Form> list = new ArrayList<Form>();
        for (Form form : forms) {
            if (!form.isHidden() && !form.isDisposed()) {
                list.add(form);
            }
        }
        shown = list;
    }

    public Entry createClosingTask(String name) {
        return new FormClosingTask(name);
    }

    public Entry createMouseTask(String name) {
        return new MouseTask(name);
    }

    public void unlockKey(short code) {
    }

    /**
     * Runs r on the next frame, on the engine's thread.
     */
    public void post(Runnable r) {
        synchronized (posted) {
            posted.add(r);
        }
    }

    /**
     * Once per frame: runs the work posted since the last frame.
     */
    public void update() {
        Runnable[] work;
        synchronized (posted) {
            // The queue is copied and cleared under the lock, and the work runs after the lock is
            // released. A runnable that posts more work therefore queues it for the next update
            // and cannot block itself.
            work = posted.toArray(new Runnable[0]);
            posted.clear();
        }
        for (Runnable r : work) {
            r.run();
        }
    }

    /**
     * Draws the shown forms bottom to top; the guide draws its pointer over the form it is on.
     */
    public void render(RenderCanvas canvas) {
        RouteNavigator guide = GameBridge.getInstance().getGuideAddin();
        // The loop walks a copy, so a refresh during drawing does not change what this frame
        // draws.
        for (Form form : new ArrayList<Form>(shown)) {
            form.draw(canvas);
            if (guide != null) {
                guide.update(canvas, form);
            }
        }
    }

    /**
     * Hands a key press (down) or release to the top shown form: the back key's press to its
     * back-key tasks (its release does nothing more), other keys to handleKeyDown/handleKeyUp.
     * False when no form is shown, so the key does what it does without the UI.
     */
    public boolean onKey(int keyCode, boolean down) {
        if (shown.isEmpty()) {
            return false;
        }
        // The top form is the last one in the list, and only it receives keys.
        Form form = shown.get(shown.size() - 1);
        InputBase input = new InputBase(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (down) {
                form.notifyKeyEvent(input);
            }
        } else if (down) {
            form.handleKeyDown(input);
        } else {
            form.handleKeyUp(input);
        }
        // True even for a back-key release that does nothing, so any shown form takes every key.
        return true;
    }

    /**
     * Hands a touch (type 0 down, 1 up, 2 move) to the shown forms from the top down. A form that
     * no control of takes it lets it through to the form below when it is mouse-penetrable (inside
     * its box) or penetrable outside (outside its box). The event keeps its screen position.
     */
    public void onTouch(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        // The loop runs from the top of the stack down, so a dialog gets the touch before the
        // window under it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Form form = shown.get(i);
            boolean handled;
            switch (event.getMouseType()) {
            case 0:
                handled = form.mouseDown(event, 0);
                break;
            case 1:
                handled = form.mouseUp(event, 0);
                break;
            default:
                handled = form.mouseMove(event, 0, lastX, lastY, x, y);
                break;
            }
            // The event is reset to the screen coordinates after each form, so the form below sees
            // the original position whatever the handler did to it.
            event.setPosition(x, y);
            // The box is half-open. With left 10 and width 100, x = 109 is inside and x = 110 is
            // outside.
            boolean inside = x >= form.getLeft() && y >= form.getTop()
                    && x < form.getLeft() + form.getWidth() && y < form.getTop() + form.getHeight();
            // The loop stops at the first form that handles the touch or blocks it. An unhandled
            // touch reaches lower forms only while each form above lets it through.
            if (handled || !(inside ? form.isMousePenetrate() : form.isMousePenetrateOutside())) {
                break;
            }
        }
        // The position is stored even when no form handled the touch, so the next move starts from
        // here.
        lastX = x;
        lastY = y;
    }
}
