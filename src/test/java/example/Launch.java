/*
 * Boots the game activity under Robolectric with native graphics, lets the main looper run for
 * three seconds of frames, and writes the drawn window to target/screen.png. save() is public and
 * static, so other tests can also capture an activity's screen as a bitmap.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.smb.MainActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game in its host and saves what the screen shows as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of main-looper time gives the game time to load and draw frames before the
        // capture.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        save(activity, "target/screen.png");
    }

    /** What the activity's screen shows, also saved as a PNG at path. */
    public static Bitmap save(Activity activity, String path) throws Exception {
        // The decor view is the whole window, so the capture includes everything above the content
        // frame too.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws. PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
