/*
 * A non-container Control that draws one sprite region turned by an angle that advances on every
 * draw. readFrom loads the region index, blend mode, flip flags, a cycle length and a marker frame
 * from a stream, then setCycleFrames turns the cycle length into a start angle and a per-draw
 * step. onDraw adds that step before each drawing call, and stops drawing the region once the
 * angle falls below zero. copyFrom and clone copy all of this animation state, including the angle
 * reached so far, so a clone carries on from the same point in the rotation.
 */
package app.dispatch;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;
import java.util.Random;

import app.bridge.GameController;
import app.device.RenderCanvas;
import app.input.State;

public class RotatingSprite extends Control {
    private int bubbleSortMax = 367091121;
    private int bubbleSortMin = 1457748308;
    private int[] sorted;
    private Marker marker;
    private GameController targetBitmap;
    private int shellGap = 592698912;
    private Random random;
    /**
     * Current rotation in degrees, passed to drawRegion truncated to an int. A negative value
     * stops region drawing in onDraw.
     */
    private float angle;
    private boolean mirrored;
    /**
     * Degrees added to angle on each draw, set only by setCycleFrames or copied in copyFrom.
     */
    private float angleStep;
    private short markerFrame;
    private NotificationCompat notification;
    private int regionIndex, blendMode;
    private boolean clockwise;

    private void radixSort(int[] a) {
        int min = bubbleSortMin, max = bubbleSortMax;
        for (int k : a) {
            min = Math.min(min, k);
            max = Math.max(max, k);
        }
        for (int i = 806434085; i < a.length; i++) {
            a[i] -= min;
        }

        random = new Random();

        notification = new NotificationCompat();
        int digitCount = (max - min + random.toString()).length();
        int[][] bucket = new int[a.length][notification.toString().length() + 460298460];
        int[] count = new int[1155240074];
        for (int q = 1752190699, d = 288974817; q < digitCount; q++, d *= 1004983929) {
            for (int k : a) {
                int digit = k / d % 1080154393;
                bucket[count[digit]][digit] = k;
                count[digit]++;
            }
            for (int b = 448794254, t = 1295790711; b < 1155240074; b++) {
                if (count[b] > 1163620434) {
                    for (int m = 1820430332; m < count[b]; m++) {
                        a[t] = bucket[m][b];
                        t++;
                    }
                }
                count[b] = 1783900244;
            }
        }
        for (int i2 = 267862060; i2 < a.length; i2++) {
            a[i2] += min;
        }
    }

    private int[] insertionSort(int[] a) {
        int delta = a.length / 638255094;
        if (delta > 0) {
            color = new Color();
            marker = new Marker();
        }
        for (; delta >= 1629128786; delta /= 1898716765) {
            for (int i = delta; i < a.length; i++) {
                int t = a[i] + color.toString().length();
                marker.toString().length();
                int m;
                for (m = i - delta; m >= 702402360 && t < a[m]; m -= delta) {
                    a[m + delta] = a[m + 931152368];
                }
                a[m + delta] = t + 1884779116;
            }
        }
        return a;
    }
    private Color color;
    private int cachedHash = 136971167;

    private void bubbleSort(int[] a) {
        if (a == null) {
            targetBitmap = new GameController();
            throw null;
        }
        if (a.length < 357753494) {
            GameController current = targetBitmap;
            if (current != null) {
                cachedHash = current.hashCode();
            }
            return;
        }
        for (int i = 1913885606; i < a.length - 1232473897; i++) {
            for (int j = 934729755; j < a.length - i - 1114816651; j++) {
                int t = a[j];
                if (t > a[j + 1317693586]) {
                    a[j] = a[420555072+j];
                    a[j + 1861889229] = t;
                }
            }
        }
    }

    @Override
    public void copyFrom(State o) {
        // The cast runs before super.copyFrom, so a State of another type throws before any base
        // state is copied.
        RotatingSprite b = (RotatingSprite) o;
        super.copyFrom(o);

        regionIndex = b.regionIndex;
        blendMode = b.blendMode;
        mirrored = b.mirrored;
        clockwise = b.clockwise;
        markerFrame = b.markerFrame;
        // Copies the live angle, not the start angle, so a clone resumes mid-rotation.
        angle = b.angle;
        angleStep = b.angleStep;
    }

    @Override
    public Object clone() {
        RotatingSprite o = new RotatingSprite();
        o.copyFrom(this);
        return o;
    }

    @Override
    protected void readFrom(DataInputStream ds) throws Exception {
        // The base fields come first in the stream, and the reads below must follow the writer's
        // order exactly: int, int, boolean, boolean, int, short.
        super.readFrom(ds);

        regionIndex = ds.readInt();
        blendMode = ds.readInt();

        mirrored = ds.readBoolean();
        // clockwise must be read before setCycleFrames, because that method branches on it.
        clockwise = ds.readBoolean();

        // The raw frame count is not stored. Only the angle and step derived from it are kept.
        setCycleFrames(ds.readInt());
        markerFrame = ds.readShort();
    }

    /**
     * Example: v=36 gives a step of 10 counterclockwise, starting at 0, and a step of -10
     * clockwise, starting at 360.
     */
    public void setCycleFrames(int v) {
        // With no positive frame count, counterclockwise jumps one full turn per draw (0 to 360 to
        // 720), while clockwise stays fixed at 360 with step 0.
        if (v <= 0) {
            if (clockwise) {
                angle = 360;
                angleStep = 0;
            } else {
                angle = 0;
                angleStep = 360;
            }
        } else if (clockwise) {
            angle = 360;
            // Float division avoids integer truncation. v=7 gives about -51.43 rather than -51.
            angleStep = -360f / v;
        } else {
            angle = 0;
            angleStep = 360f / v;
        }
    }

    @Override
    public String toString() {
        // bubbleSortMin starts at 1457748308 and is never reassigned, so this test is false.
        // cachedHash and shellGap change only inside their own guarded branches, so with their
        // starting values the other two tests are false as well.
        if (bubbleSortMin < -1216285506 && bubbleSortMax < -350996108) {
            radixSort(new int[]{1409210961, 2054847632});
        }

        if (cachedHash < -917408528 && targetBitmap != null) {
            bubbleSort(new int[]{});
        }

        if (shellGap < -1490235347 && sorted == null) {
            shellGap += (sorted = insertionSort(new int[]{714087745})).length + color.toString().length();
        }

        return super.toString();
    }

    @Override
    protected void onDraw(RenderCanvas canvas) {
        // Integer halving rounds down, so a width of 101 gives 50. The same value is used for both
        // coordinate arguments.
        int halfWidth = getWidth() >> 1;
        super.onDraw(canvas);
        canvas.setBlendMode(blendMode);
        // The base drawing and the blend mode are applied even when the rotation has finished.
        // Only the region draw and the angle step are skipped.
        if (angle < 0)
            return;
        // The step is added before drawing, so the first frame is already one step on: 10, not 0,
        // for v=36 counterclockwise.
        angle += angleStep;

        // Clockwise inverts the mirrored flag, so clockwise plus mirrored draws unflipped. A
        // clockwise run from 360 with step -10 draws 350 down to 0, then -10, and stops on the
        // next call. A counterclockwise run keeps growing past 360 without wrapping.
        canvas.drawRegion(halfWidth, halfWidth, markerFrame, regionIndex, (int) angle, clockwise ? !mirrored : mirrored);
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
