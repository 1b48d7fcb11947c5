/*
 * Getter contract for short geometry values, int flags, byte alpha and layer, and a Rect2 from
 * getBounds.
 */
package app.codec;

import app.geometry.Rect2;

public interface ValueSource {
    short getOriginX();

    short getOriginY();

    short getWidth();

    short getHeight();

    int getFlags();

    short getPaddingX();

    short getPaddingY();

    byte getAlpha();

    byte getLayer();

    Rect2 getBounds(int p0, int p1, short p2);

    short getSpacing();
}
