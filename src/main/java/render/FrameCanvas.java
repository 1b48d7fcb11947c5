/*
 * Implements RenderCanvas one frame at a time on an Android Canvas. begin binds the Canvas and a
 * fresh state, the draw calls read that state, and end unwinds the Canvas to where begin found it.
 * Transforms, clip, colour, alpha, blend, shader and tint live in a State object, which save and
 * restore copy on a private stack. Every change to the transform or clip calls apply, which
 * rebuilds the Canvas matrix and clip from scratch. One shared Paint is reconfigured by prepare
 * before each draw.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

import app.device.RenderCanvas;
import app.device.Texture;
import app.device.TextureBase;
import app.device.ViewHolderBase;
import app.dispatch.DataSource;
import app.graphics.GLTexture;
import app.sprite.FontBuffer;

/**
 * The RenderCanvas of a frame, drawing on an android Canvas in virtual (game) coordinates: the
 * virtual screen is scaled by `scale` and placed at the offset on the real one, and clipped to it.
 * Colours are 0xRRGGBB (a non-zero alpha byte is honoured) and are multiplied by the alpha.
 * Textures are blended toward the colour by its alpha byte (a flash: 0 leaves them as they are).
 */
public class FrameCanvas implements RenderCanvas {
    /**
     * Bits of drawString's align argument; 3 centres the text on both axes.
     */
    private static final int HCENTER = 1, VCENTER = 2;
    /** Text height in virtual pixels. */
    private static final float TEXT_SIZE = 16;
    /** Blend modes: 0 normal, 1 additive, 2 multiply, 3 screen; other values draw normally. */
    private static final PorterDuff.Mode[] BLEND_MODES = {
            null, PorterDuff.Mode.ADD, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN
    };
    /** Shaders: 1 draws textures grey; other values draw them plainly. */
    private static final int SHADER_GREY = 1;

    /**
     * Holds everything save and restore keep; copy is a field-by-field snapshot, so later changes
     * never reach a saved state.
     */
    private static final class State {
        int color = 0xFFFFFF;
        int alpha = 255;
        int blend;
        int shader;
        int clipX, clipY, clipW, clipH;
        int scaleX = 100, scaleY = 100;
        int translateX, translateY;
        float viewX, viewY, viewScaleX = 1, viewScaleY = 1;
        /**
         * -1 is 0xFFFFFFFF: full alpha and white, which leaves colours and opacity unchanged.
         */
        int tint = -1;

        State copy() {
            State s = new State();
            s.color = color;
            s.alpha = alpha;
            s.blend = blend;
            s.shader = shader;
            s.clipX = clipX;
            s.clipY = clipY;
            s.clipW = clipW;
            s.clipH = clipH;
            s.scaleX = scaleX;
            s.scaleY = scaleY;
            s.translateX = translateX;
            s.translateY = translateY;
            s.viewX = viewX;
            s.viewY = viewY;
            s.viewScaleX = viewScaleX;
            s.viewScaleY = viewScaleY;
            s.tint = tint;
            return s;
        }
    }

    private final int virtualWidth, virtualHeight;
    /**
     * Reused by every draw; prepare overwrites style, stroke width, colour, xfermode and colour
     * filter before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayDeque<State> stack = new ArrayDeque<>();
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private State state = new State();
    private Canvas canvas;
    /**
     * Virtual pixels map to Canvas pixels by scale, then the offset; e.g. scale 2 and offset (0,
     * 40) put virtual (10, 10) at (20, 60).
     */
    private float scale = 1f, offsetX, offsetY;
    /**
     * baseCount is the Canvas save count that begin found; stateCount is apply's last save, or -1
     * when there is none.
     */
    private int baseCount, stateCount;

    public FrameCanvas(int virtualWidth, int virtualHeight) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
    }

    /**
     * Starts a frame on canvas: the virtual screen is drawn scaled by scale at (offsetX, offsetY).
     */
    public void begin(Canvas canvas, int screenWidth, float scale, float offsetX, float offsetY, int rotation) {
        this.canvas = canvas;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        stack.clear();
        // Clearing the stack and starting from a new State means nothing that a previous frame
        // left unrestored carries over.
        state = new State();
        state.clipW = virtualWidth;
        state.clipH = virtualHeight;
        // Taken before apply's save, so end unwinds every save of the frame, including apply's and
        // drawTexture's.
        baseCount = canvas.save();
        stateCount = -1;
        apply();
    }

    /** Rebuilds the Canvas's matrix and clip from the state. */
    private void apply() {
        // Returns to its own previous save first, so transforms from earlier calls never pile up.
        if (stateCount >= 0) canvas.restoreToCount(stateCount);
        stateCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        // The clip comes after the screen mapping but before setScale, transform and translate, so
        // it stays in plain virtual pixels that those three never move.
        canvas.clipRect(state.clipX, state.clipY, state.clipX + state.clipW, state.clipY + state.clipH);
        canvas.scale(state.scaleX / 100f, state.scaleY / 100f);
        canvas.translate(state.viewX, state.viewY);
        canvas.scale(state.viewScaleX, state.viewScaleY);
        canvas.translate(state.translateX, state.translateY);
    }

    private int argb(int color) {
        // A zero alpha byte counts as opaque; setAlpha and the tint's alpha then scale it. E.g.
        // 0x80FF0000 with alpha 255 and tint -1 stays 128, and 0x00FF0000 with alpha 128 gives
        // 128.
        int a = (color >>> 24) == 0 ? 255 : color >>> 24;
        a = a * state.alpha / 255 * (state.tint >>> 24) / 255;
        return (a << 24) | (color & 0xFFFFFF);
    }

    private Paint prepare(Paint.Style style, int color) {
        paint.setStyle(style);
        paint.setStrokeWidth(1f);
        paint.setColor(argb(color));
        PorterDuff.Mode mode = state.blend >= 0 && state.blend < BLEND_MODES.length ? BLEND_MODES[state.blend] : null;
        // Set on every call, null included, so no mode from the previous draw stays on the shared
        // paint.
        paint.setXfermode(mode == null ? null : new PorterDuffXfermode(mode));
        // The tint's RGB multiplies the drawn colour and adds no light; pure white skips the
        // filter.
        paint.setColorFilter((state.tint & 0xFFFFFF) == 0xFFFFFF ? null : new LightingColorFilter(state.tint & 0xFFFFFF, 0));
        return paint;
    }

    @Override
    public int getScreenWidth() {
        return 0;
    }

    @Override
    public int getVirtualWidth() {
        return virtualWidth;
    }

    @Override
    public int getVirtualHeight() {
        return virtualHeight;
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        canvas.drawRect(x, y, x + width, y + height, prepare(Paint.Style.FILL, state.color));
    }

    /** In percent: 100 draws 1:1. */
    @Override
    public void setScale(int x, int y) {
        state.scaleX = x;
        state.scaleY = y;
        // apply runs at once because the scale lives in the Canvas matrix; colour, alpha, blend,
        // shader and tint are read only when drawing.
        apply();
    }

    @Override
    public void strokeRect(int x, int y, int width, int height) {
    }

    @Override
    public void setFont(ViewHolderBase font) {
    }

    @Override
    public void setColor(int color) {
        state.color = color;
    }

    @Override
    public void setShader(int shader) {
        state.shader = shader;
    }

    @Override
    public void setBlendMode(int mode) {
        state.blend = mode;
    }

    @Override
    public int getColor() {
        return 0;
    }

    /** Ends the frame: every save is popped and the canvas is given back. */
    @Override
    public void end() {
        if (canvas != null) {
            canvas.restoreToCount(baseCount);
        }
        canvas = null;
    }

    @Override
    public void drawLine(int x0, int y0, int x1, int y1) {
    }

    /**
     * Draws str on one line in Android's default font (no font is set), in the box (x, y, width,
     * height): centred on the axes whose HCENTER/VCENTER bit is set, else from its left or top.
     */
    @Override
    public void drawString(String str, int x, int y, int width, int height, int attrs, int align) {
        Paint p = prepare(Paint.Style.FILL, state.color);
        p.setTextSize(TEXT_SIZE);
        Paint.FontMetrics m = p.getFontMetrics();
        // Example: text 40 wide in a box 100 wide at x 10 starts at 10 + (100 - 40) / 2 = 40.
        float left = (align & HCENTER) != 0 ? x + (width - p.measureText(str)) / 2 : x;
        // ascent is negative, so height - descent + ascent is the box height minus the text
        // height; half of it goes above the text.
        float top = (align & VCENTER) != 0 ? y + (height - m.descent + m.ascent) / 2 : y;
        // drawText wants a baseline, so the top is pushed down by -ascent.
        canvas.drawText(str, left, top - m.ascent, p);
    }

    @Override
    public void drawStringAligned(String str, int x, int y, int width, int height, int align) {
    }

    @Override
    public void drawStringAt(String str, int x, int y, int offY) {
    }

    @Override
    public void drawStringBordered(String str, int x, int y, int width, int height, int align) {
    }

    @Override
    public void drawEllipse(int x, int y, int width, int height) {
        dst.set(x, y, x + width, y + height);
        canvas.drawOval(dst, prepare(Paint.Style.STROKE, state.color));
    }

    @Override
    public void fillOval(int x, int y, int width, int height, int segments) {
    }

    /**
     * Draws tex's (srcLeft, srcTop, srcWidth, srcHeight) into (destLeft, destTop, |destWidth|,
     * |destHeight|); a negative destWidth or destHeight mirrors the image on that axis. The
     * drawing is then turned by angle degrees (clockwise) and scaled by scale about the point
     * (rotStartX, rotStartY). reserved is the image's alpha (unsigned, -1 opaque), on top of
     * setAlpha. rotEndX has no use on a Canvas.
     */
    @Override
    public void drawTexture(TextureBase tex, float srcLeft, float srcTop, int srcWidth, int srcHeight,
                            int destLeft, int destTop, int destWidth, int destHeight, float scale, float angle,
                            float rotStartX, float rotStartY, float rotEndX, byte reserved) {
        Bitmap bitmap = bitmapOf(tex);
        if (bitmap == null) return;
        src.set((int) srcLeft, (int) srcTop, (int) srcLeft + srcWidth, (int) srcTop + srcHeight);
        dst.set(destLeft, destTop, destLeft + Math.abs(destWidth), destTop + Math.abs(destHeight));
        // A Canvas save local to this draw; the restore at the end keeps the rotation and
        // mirroring from reaching later draws.
        canvas.save();
        // Translate, rotate, scale, then translate back, so the turn and scale pivot on
        // (rotStartX, rotStartY) rather than the origin.
        canvas.translate(rotStartX, rotStartY);
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        canvas.translate(-rotStartX, -rotStartY);
        if (destWidth < 0 || destHeight < 0) {
            // Mirrors about the destination's centre, so a flipped image stays in its box.
            canvas.scale(destWidth < 0 ? -1 : 1, destHeight < 0 ? -1 : 1, dst.centerX(), dst.centerY());
        }
        Paint p = prepare(Paint.Style.FILL, 0xFFFFFF);
        // Example: paint alpha 200 with reserved 0x80 gives 200 * 128 / 255 = 100; reserved -1
        // keeps 200.
        p.setAlpha(p.getAlpha() * (reserved & 0xFF) / 255);
        // prepare's filter holds only the tint; this swaps in the combined grey, flash and tint
        // filter when grey or a flash is active.
        p.setColorFilter(textureFilter(p));
        p.setFilterBitmap(smooth(tex));
        canvas.drawBitmap(bitmap, src, dst, p);
        canvas.restore();
    }

    /**
     * The shader's grey, then the colour's flash, then the tint, for a texture; the paint's own
     * filter (the tint alone) when the first two are plain.
     */
    private ColorFilter textureFilter(Paint p) {
        int color = state.color;
        float share = (color >>> 24) / 255f;
        // Without a flash or grey, prepare's tint-only filter (null for a white tint) is kept as
        // it is.
        if (share == 0 && state.shader != SHADER_GREY) return p.getColorFilter();
        ColorMatrix matrix = new ColorMatrix();
        if (state.shader == SHADER_GREY) matrix.setSaturation(0f);
        float keep = 1 - share;
        // Each channel becomes c * keep + flash * share; e.g. color 0x80FF0000 gives a share of
        // about 0.5 and turns black into about (128, 0, 0).
        matrix.postConcat(new ColorMatrix(new float[] {
                keep, 0, 0, 0, (color >> 16 & 0xFF) * share,
                0, keep, 0, 0, (color >> 8 & 0xFF) * share,
                0, 0, keep, 0, (color & 0xFF) * share,
                0, 0, 0, 1, 0 }));
        ColorMatrix tint = new ColorMatrix();
        // The tint's RGB is applied last; its alpha reaches the texture through the paint alpha
        // that prepare set.
        tint.setScale((state.tint >> 16 & 0xFF) / 255f, (state.tint >> 8 & 0xFF) / 255f, (state.tint & 0xFF) / 255f, 1);
        matrix.postConcat(tint);
        return new ColorMatrixColorFilter(matrix);
    }

    private static Bitmap bitmapOf(TextureBase tex) {
        if (tex instanceof Texture) {
            GLTexture gl = ((Texture) tex).getTexture();
            return gl == null ? null : gl.getBitmap();
        }
        return null;
    }

    private static boolean smooth(TextureBase tex) {
        return tex instanceof Texture && ((Texture) tex).getTexture() != null && ((Texture) tex).getTexture().isSmooth();
    }

    /** Replaces the clip (in the translated coordinates; setScale does not apply to it). */
    @Override
    public void clipRect(int x, int y, int width, int height) {
        // Example: after translate(10, 5), clipRect(0, 0, 50, 20) clips to 10..60 across and 5..25
        // down.
        state.clipX = x + state.translateX;
        state.clipY = y + state.translateY;
        state.clipW = width;
        // The clip is replaced, not intersected: apply starts from its own earlier save, so a
        // later, larger clipRect widens the clip again.
        state.clipH = height;
        apply();
    }

    @Override
    public void drawText(String text, int x, int y, int color, int align) {
    }

    /**
     * Draws module `module` of sheet `sheet` of the UI's sprite data (DataSource.getFontData)
     * centred on (x, y), turned by angle degrees counter-clockwise about its centre (RotatingSprite
     * counts a clockwise turn down from 360), mirrored when flipX. A sheet the data does not have
     * is an undefined region: it draws nothing.
     */
    @Override
    public void drawRegion(int x, int y, int module, int sheet, int angle, boolean flipX) {
        FontBuffer[] sheets = DataSource.instance().getFontData().getFontBuffers();
        if (sheet < sheets.length)
            sheets[sheet].draw(this, (short) module, x, y, HCENTER | VCENTER, 0, flipX ? -1 : 1, 1, -angle, 0, 0, (byte) -1);
    }

    /** A Canvas draws at once: there is no batch to flush. */
    @Override
    public void flush() {
    }

    /** 0 transparent .. 255 opaque; a negative value resets to opaque. */
    @Override
    public void setAlpha(int alpha) {
        // Example: 300 and -3 both become 255; 0 stays 0, which draws nothing.
        state.alpha = alpha < 0 ? 255 : Math.min(alpha, 255);
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public void save() {
        // Only the State is pushed, with no Canvas save; restore's apply rebuilds the Canvas from
        // the popped state.
        stack.push(state.copy());
    }

    /** Returns the number of saves still open. */
    @Override
    public int restore() {
        // Needs a matching save: on an empty stack, ArrayDeque.pop throws NoSuchElementException.
        state = stack.pop();
        apply();
        return stack.size();
    }

    @Override
    public int getClipX() {
        return 0;
    }

    @Override
    public int getClipY() {
        return 0;
    }

    /** Moves the origin of later drawing by (dx, dy); save()/restore() keep it. */
    @Override
    public void translate(int dx, int dy) {
        // Applied innermost; e.g. with viewScaleX 2 and setScale 100, translate(5, 0) moves
        // drawing 10 virtual pixels.
        state.translateX += dx;
        state.translateY += dy;
        apply();
    }

    /**
     * Moves and scales later drawing: a point (px, py) is drawn where (x + px * scaleX, y + py *
     * scaleY) was drawn before; the clip stays where it is. save()/restore() keep it.
     */
    @Override
    public void transform(float x, float y, float scaleX, float scaleY) {
        // x is scaled by the current viewScaleX so that calls nest; e.g. transform(10, 0, 2, 2)
        // then transform(5, 0, 1, 1) leaves viewX at 10 + 5 * 2 = 20.
        state.viewX += x * state.viewScaleX;
        state.viewY += y * state.viewScaleY;
        state.viewScaleX *= scaleX;
        state.viewScaleY *= scaleY;
        apply();
    }

    /**
     * Multiplies the colour and the opacity of later drawing by argb (0xAARRGGBB; -1 changes
     * nothing). save()/restore() keep it.
     */
    @Override
    public void tint(int argb) {
        int mixed = 0;
        // A byte-by-byte product, alpha included; e.g. 0xFF808080 over -1 gives 0xFF808080, and
        // applying it again gives 0xFF404040 since 128 * 128 / 255 = 64.
        for (int shift = 0; shift < 32; shift += 8)
            mixed |= (state.tint >>> shift & 0xFF) * (argb >>> shift & 0xFF) / 255 << shift;
        // No apply here: the tint is read only by argb, prepare and textureFilter at draw time.
        state.tint = mixed;
    }

    @Override
    public int getTranslateX() {
        return 0;
    }

    @Override
    public int getTranslateY() {
        return 0;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public int getMaxTextureSize() {
        return 0;
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    @Override
    public void release() {
        // After release, a new begin can bind a Canvas again.
        end();
    }
}
