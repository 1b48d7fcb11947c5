// Stand-in for the engine's pixmap: a decoded image (an android Bitmap).
package h2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Pixmap {
    public enum Format {
        Alpha, RGB565, RGBA4444, RGBA8888
    }

    private Bitmap bitmap;

    /** Decodes an encoded image (PNG, JPEG, ...) from data[offset, offset + length). */
    public Pixmap(byte[] data, int offset, int length) {
        bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Format getFormat() {
        Bitmap.Config config = bitmap.getConfig();
        if (config == Bitmap.Config.ALPHA_8) return Format.Alpha;
        if (config == Bitmap.Config.RGB_565) return Format.RGB565;
        if (config == Bitmap.Config.ARGB_4444) return Format.RGBA4444;
        return Format.RGBA8888;
    }
}
