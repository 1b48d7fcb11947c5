package render;

import app.anim.AnimController;
import audio.Track;

/**
 * The renderer's animation controllers: the primary and secondary layers (scene and overlay
 * settings, and the animations that sprite records show), the effect and overlay layers that glyph
 * commands move, the two tracks, and the blended value that progress steps drive. The layers keep
 * their place in AnimController's offsetX, offsetY and zoom, which the drawing reads.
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
    /** The blended value, the value it moves toward, and the steps left to get there. */
    private float value;
    private float targetValue;
    private int blendFrames;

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
        if (!overlayPlaced) {
            // The first move starts the layer at its target.
            place(overlayLayer, x, y, scale);
            overlayPlaced = true;
        }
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
     * Sets the value at once, ending any blend.
     */
    public void setValue(int duration, int frameRate, float value) {
        this.value = value;
        this.targetValue = value;
        this.blendFrames = 0;
    }

    /**
     * Moves the value toward the given one over duration / frameRate steps of update.
     */
    public void blendValue(int duration, int frameRate, float value) {
        this.targetValue = value;
        this.blendFrames = frameRate > 0 ? Math.max(1, duration / frameRate) : 1;
    }

    /**
     * One frame: the overlay layer eases a quarter of the way to its target, and the value takes
     * one blend step.
     */
    public void update() {
        overlayLayer.offsetX += (overlayTargetX - overlayLayer.offsetX) / 4;
        overlayLayer.offsetY += (overlayTargetY - overlayLayer.offsetY) / 4;
        overlayLayer.zoom += (overlayTargetScale - overlayLayer.zoom) / 4;
        if (blendFrames > 0) {
            value += (targetValue - value) / blendFrames;
            blendFrames--;
        }
    }
}
