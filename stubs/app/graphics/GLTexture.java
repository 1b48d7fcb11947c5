// Stand-in for the engine's GL texture: here an android Bitmap drawn through Canvas.
package app.graphics;

import android.graphics.Bitmap;

import h2.ImageData;

public class GLTexture {
    public enum Filter {
        Nearest, Linear
    }

    private Bitmap bitmap;
    private Filter minFilter = Filter.Nearest, magFilter = Filter.Nearest;

    /** Prepares the data if needed and takes its image. */
    public GLTexture(ImageData data) {
        if (!data.isPrepared()) {
            data.prepare();
        }
        bitmap = data.take().getBitmap();
    }

    public void setFilter(Filter minFilter, Filter magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    /** Whether drawing this texture scaled smooths it (either filter Linear). */
    public boolean isSmooth() {
        return minFilter == Filter.Linear || magFilter == Filter.Linear;
    }

    /** The image; null after release. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
