/*
 * A static-only helper that cannot be instantiated; its one method changes the given activity's
 * window flags and audio stream.
 */
package device;

import android.media.AudioManager;
import android.view.WindowManager;

import com.dratatro.engine.app.BaseActivity;

/**
 * Prepares the activity's window for the game view before it is built: hardware-accelerated
 * drawing, and the volume keys set to the game's audio stream.
 */
public final class GlSetup {
    private GlSetup() {
    }

    public static void setup(BaseActivity activity) {
        // Passing the flag as both value and mask sets only this bit and leaves the window's other
        // flags as they were.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
