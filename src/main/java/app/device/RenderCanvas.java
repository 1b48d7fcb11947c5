/*
 * Declares the drawing surface used for 2D rendering. It has setters for color, alpha, font,
 * shader, blend mode and tint; primitives for rectangles, lines, ovals, text and textures; and
 * clip and translation state with save and restore. Through Releasable, implementations also carry
 * a release contract.
 */
package app.device;

import lifecycle.Releasable;

public interface RenderCanvas extends Releasable {
    int getScreenWidth();
    int getVirtualWidth();
    int getVirtualHeight();
    void fillRect(int x, int y, int width, int height);
    void setScale(int x, int y);
    void strokeRect(int x, int y, int width, int height);
    /**
     * Takes a ViewHolderBase, the interface Font implements, so a font from Font.get or
     * Font.getFirst can be passed directly.
     */
    void setFont(ViewHolderBase font);
    void setColor(int color);
    void setShader(int shader);
    void setBlendMode(int mode);
    int getColor();
    void end();
    void drawLine(int x0, int y0, int x1, int y1);
    void drawString(String str, int x, int y, int width, int height, int attrs, int align);
    void drawStringAligned(String str, int x, int y, int width, int height, int align);
    void drawStringAt(String str, int x, int y, int offY);
    void drawStringBordered(String str, int x, int y, int width, int height, int align);
    void drawEllipse(int x, int y, int width, int height);
    void fillOval(int x, int y, int width, int height, int segments);
    /**
     * Source left and top are floats while the destination box is in ints; scale, angle and the
     * rotation values are passed as floats.
     */
    void drawTexture(TextureBase tex, float srcLeft, float srcTop, int srcWidth,
                     int srcHeight, int destLeft, int destTop, int destWidth, int destHeight, float scale, float angle,
                     float rotStartX, float rotStartY, float rotEndX, byte reserved);
    void clipRect(int x, int y, int width, int height);
    void drawText(String text, int x, int y, int color, int align);
    void drawRegion(int x, int y, int region, int region1, int srcWidth, boolean flipX);
    void flush();
    void setAlpha(int alpha);
    int getStrokeWidth();
    void save();
    int restore();
    int getClipX();
    int getClipY();
    void translate(int dx, int dy);
    void transform(float x, float y, float scaleX, float scaleY);
    void tint(int argb);
    int getTranslateX();
    int getTranslateY();
    int getRotation();
    int getMaxTextureSize();
    int getAlpha();
}
