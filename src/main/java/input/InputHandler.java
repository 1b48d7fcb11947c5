/*
 * Looks up the input method service once, at construction, and keeps it for hiding the keyboard
 * later.
 */
package input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratatro.engine.app.BaseActivity;

/**
 * The activity's text input: it owns the soft keyboard, which release closes.
 */
public class InputHandler {
    private BaseActivity activity;
    private InputMethodManager keyboard;

    public InputHandler(BaseActivity activity) {
        this.activity = activity;
        keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void release() {
        // The decor view's token names the whole window, so the keyboard closes whichever view
        // holds focus.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
