/*
 * Implementations measure a string's width, report ascent and height as ints, and change size with
 * translate or setPixelSize.
 */
package app.device;

import lifecycle.Releasable;

/**
 * A font as RenderCanvas and the text code use it: measuring, sizing and metrics.
 */
public interface ViewHolderBase extends Releasable {
    int measureWidth(CharSequence str);

    /** Scales the font by x and y on top of its pixel size. */
    void translate(float x, float y);

    int getAscent();

    int getHeight();

    void setPixelSize(int pixelSize);
}
