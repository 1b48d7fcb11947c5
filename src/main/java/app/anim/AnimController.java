/*
 * Holds plain public fields, and each setter writes its own fields and nothing else. setEnabled
 * also resumes a paused layer, pause stops it, and release drops only the target frame. blend
 * forwards to applyTarget, so a subclass that overrides applyTarget changes blending as well.
 */
package app.anim;

import app.graphics.Frame;
import lifecycle.Releasable;

/**
 * The parameters of one animation layer of the renderer (RendererCore.animController and
 * secondaryAnimController): whether it shows, camera offsets, zoom, pitch, mode and speed, scale,
 * tint (alpha, colour, gamma, limits) and the frame it blends toward. The trigger actions set them;
 * the renderer reads them when it draws the layer.
 */
public class AnimController implements Releasable {

	public boolean enabled;

	public float offsetX;
	public float offsetY;
	public float offsetZ;
	public float zoom = 1f;
	public float pitch;
	public int mode;
	public float speed;

	/**
	 * The scale factors, zoom, alpha, gamma and alphaMax start at 1 and the colour at white; every
	 * other field starts at 0 or false.
	 */
	public float scale = 1f;
	public float scaleYAmount = 1f;
	public float scaleX = 1f;
	public float scaleY = 1f;

	public float alpha = 1f;
	/**
	 * Each colour component starts at 255, and setColor stores its values as given without
	 * clamping, so no range is enforced here.
	 */
	public int red = 255;
	public int green = 255;
	public int blue = 255;
	public float gamma = 1f;
	public float alphaMax = 1f;
	public float beta;

	/** The frame this layer blends toward; null until a target is applied. */
	public Frame target;

	/** False while paused: the renderer keeps the layer as it is. */
	public boolean running = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Enabling or disabling always clears a pause, because running becomes true either way.
		running = true;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setOffsetZ(float offsetZ) {
		this.offsetZ = offsetZ;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setScaleYAmount(float scaleYAmount) {
		this.scaleYAmount = scaleYAmount;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setGamma(float gamma) {
		this.gamma = gamma;
	}

	public void setLimits(float alphaMax, float beta) {
		// Both limits are set together, and no relation between alphaMax and beta is checked.
		this.alphaMax = alphaMax;
		this.beta = beta;
	}

	/**
	 * Makes frame the target that the layer blends toward.
	 */
	public void applyTarget(Frame frame) {
		// Keeps the reference itself, so passing null clears the target.
		this.target = frame;
	}

	/**
	 * Blends from one frame toward another: the base layer simply takes the new target.
	 */
	public void blend(Frame from, Frame to) {
		// The from frame is not read, so the result equals applyTarget(to).
		applyTarget(to);
	}

	public void pause() {
		running = false;
	}

	@Override
	public void release() {
		// Every other field keeps its value, and running is not changed.
		target = null;
	}
}
