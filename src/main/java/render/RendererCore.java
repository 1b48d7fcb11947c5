/*
 * Holds four AnimController layers and two tracks, and places a layer by enabling it and setting
 * its offset and zoom. moveTo and the show methods place a layer at once. moveToSmooth only
 * records a target, which update approaches one step per call, so update has to run every frame
 * for the overlay to move. apply then folds every enabled layer, in a fixed order, into the canvas
 * transform and tint.
 */
package render;

import app.anim.AnimController;
import app.device.RenderCanvas;
import audio.Track;

/**
 * The renderer's animation controllers: the primary and secondary layers (scene and overlay
 * settings, and the animations that sprite records show), the effect and overlay layers that glyph
 * commands and the progress steps of game state 5 move, and the two tracks. The layers keep
 * their place in AnimController's offsetX, offsetY and zoom, which the scene's drawing reads
 * (apply).
 */
public class RendererCore {
    /** The primary layer: camera and tint settings, shown by showPrimary. */
    public AnimController animController = new AnimController();
    /** The secondary layer: scale settings, shown by showSecondary. */
    public AnimController secondaryAnimController = new AnimController();
    /** Placed at once by moveTo. */
    public AnimController effectLayer = new AnimController();
    /** Eased toward its place by moveToSmooth. */
    public AnimController overlayLayer = new AnimController();
    public Track primaryTrack = new Track();
    public Track secondaryTrack = new Track();

    /** The place the overlay layer eases toward; overlayPlaced is false until the first move. */
    private float overlayTargetX, overlayTargetY, overlayTargetScale = 1f;
    private boolean overlayPlaced;

    /**
     * Every immediate placement goes through here, and it enables the layer as well.
     */
    private static void place(AnimController layer, int x, int y, float scale) {
        layer.setEnabled(true);
        layer.offsetX = x;
        layer.offsetY = y;
        layer.zoom = scale;
    }

    public void moveTo(int x, int y, float scale) {
        place(effectLayer, x, y, scale);
    }

    public void moveToSmooth(int x, int y, float scale) {
        // Without this, the first move would ease in from wherever the layer's offset and zoom
        // happened to be.
        if (!overlayPlaced) {
            // The first move starts the layer at its target.
            place(overlayLayer, x, y, scale);
            overlayPlaced = true;
        }
        // Later moves only change the target; update is what moves the layer.
        overlayLayer.setEnabled(true);
        overlayTargetX = x;
        overlayTargetY = y;
        overlayTargetScale = scale;
    }

    public void showPrimary(int x, int y, float scale) {
        place(animController, x, y, scale);
    }

    public void showSecondary(int x, int y, float scale) {
        place(secondaryAnimController, x, y, scale);
    }

    /**
     * A progress step (game state 5): the view at x, y takes the scale value at once, as moveTo.
     */
    public void setValue(int x, int y, float value) {
        moveTo(x, y, value);
    }

    /**
     * A blended progress step: the view eases toward x, y and the scale value, as moveToSmooth.
     */
    public void blendValue(int x, int y, float value) {
        moveToSmooth(x, y, value);
    }

    /**
     * Sets canvas up to draw the scene through the enabled layers: each scales it by its zoom
     * (and its scale across, scaleYAmount down) about its offset point, and multiplies its
     * colour by red, green, blue and its opacity by alpha. A disabled layer changes nothing.
     */
    public void apply(RenderCanvas canvas) {
        // Layers are applied in this fixed order, each adding one transform and one tint.
        for (AnimController layer : new AnimController[] { animController, secondaryAnimController, effectLayer, overlayLayer }) {
            if (!layer.enabled)
                continue;
            float scaleX = layer.zoom * layer.scale, scaleY = layer.zoom * layer.scaleYAmount;
            // Translating by offset * (1 - s) while scaling by s keeps the offset point fixed:
            // with offsetX 100 and scaleX 2, the translation is -100, so x = 100 maps to 2 * 100 -
            // 100 = 100.
            canvas.transform(layer.offsetX * (1 - scaleX), layer.offsetY * (1 - scaleY), scaleX, scaleY);
            // Alpha is clamped to 0..1 before it is scaled to 0..255, so 1.3 gives 255 and 0.5
            // gives Math.round(127.5) = 128.
            int alpha = Math.round(Math.max(0f, Math.min(1f, layer.alpha)) * 255);
            // Packs the colour as 0xAARRGGBB. Red, green and blue are not masked, so they must
            // stay within 0..255 or they spill into the next channel.
            canvas.tint(alpha << 24 | layer.red << 16 | layer.green << 8 | layer.blue);
        }
    }

    /**
     * One frame: the overlay layer eases a quarter of the way to its target.
     */
    public void update() {
        // Each call closes a quarter of the remaining gap, so moving from 0 toward 100 the offset
        // goes 25, 43.75, 57.81 and only approaches the target.
        overlayLayer.offsetX += (overlayTargetX - overlayLayer.offsetX) / 4;
        overlayLayer.offsetY += (overlayTargetY - overlayLayer.offsetY) / 4;
        overlayLayer.zoom += (overlayTargetScale - overlayLayer.zoom) / 4;
    }
}
