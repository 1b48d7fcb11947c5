/*
 * Reads one animation's header, its part groups and a timed frame list from a stream, then maps a
 * time to the frame to show and draws that frame's part group. The sheets given at construction
 * are shared with every PartGroup that read creates, so they must be in place before read. setTime
 * writes into a caller-owned short[2] that render later reads, so the position lives with the
 * caller, not in this object.
 */
package app.sprite2;

import java.io.DataInputStream;

import app.device.RenderCanvas;
import app.sprite.FontBuffer;

/**
 * A map animation (tileset): part groups over the map's sprite sheets, shown frame by frame.
 * A playing position is kept by the caller in a short[2]: the group shown and the frame index.
 */
public class Animation {
    private FontBuffer[] sheets;
    private byte type;
    private float speed;
    private short originX;
    private short originY;
    private short width;
    private short height;
    private PartGroup[] partGroups;
    private short[] frameGroups;
    private short[] frameDurations;
    /**
     * Sum of all frame durations, kept so that setTime can wrap any time with a single remainder.
     */
    private int totalDuration;

    public Animation(FontBuffer[] sheets) {
        this.sheets = sheets;
    }

    /**
     * Layout: byte type; float speed (time units per draw); shorts origin x, origin y, width,
     * height; short group count, then the groups (PartGroup records); short frame count, then
     * per frame a short group index and a short duration in time units.
     */
    public void read(DataInputStream in) throws Exception {
        type = in.readByte();
        speed = in.readFloat();
        originX = in.readShort();
        originY = in.readShort();
        width = in.readShort();
        height = in.readShort();
        partGroups = new PartGroup[in.readShort()];
        for (int i = 0; i < partGroups.length; i++) {
            partGroups[i] = new PartGroup(sheets);
            partGroups[i].read(in);
        }
        short frameCount = in.readShort();
        frameGroups = new short[frameCount];
        frameDurations = new short[frameCount];
        // Reset so that a second read does not add to the old sum.
        totalDuration = 0;
        for (int i = 0; i < frameCount; i++) {
            frameGroups[i] = in.readShort();
            frameDurations[i] = in.readShort();
            totalDuration += frameDurations[i];
        }
    }

    /**
     * Sets position[0] to the group and position[1] to the frame shown at time t; the frames loop.
     */
    public void setTime(short[] position, float time) {
        // With no frames the position is left untouched.
        if (frameGroups.length == 0) {
            return;
        }
        int frame = 0;
        // A total of zero skips the search, so frame 0 is shown at every time.
        if (totalDuration > 0) {
            float t = time % totalDuration;
            // Example: durations 3, 5, 2 (total 10) and time 14 give t 4; passing frame 0 leaves t
            // 1, which is under 5, so frame 1 is shown. The loop stops at the last frame, so that
            // frame takes whatever time remains.
            while (frame < frameGroups.length - 1 && t >= frameDurations[frame]) {
                t -= frameDurations[frame];
                frame++;
            }
        }
        position[0] = frameGroups[frame];
        position[1] = (short) frame;
    }

    /**
     * Draws the group in position[0] at (x, y), mirrored with flip, at the given scale.
     */
    public void render(RenderCanvas canvas, int x, int y, short[] position, boolean flip, float scaleX, float scaleY) {
        // position[0] must already hold a valid group index, as setTime leaves it.
        partGroups[position[0]].draw(canvas, x, y, flip, scaleX, scaleY);
    }

    public byte getType() {
        return type;
    }

    public float getSpeed() {
        return speed;
    }

    public PartGroup[] getPartGroups() {
        return partGroups;
    }

    public short getOriginX() {
        return originX;
    }

    public short getOriginY() {
        return originY;
    }

    public short getWidth() {
        return width;
    }

    public short getHeight() {
        return height;
    }

    public void dispose() {
        // The groups are released, while the sheets are only let go, not disposed here.
        if (partGroups != null) {
            for (PartGroup group : partGroups) {
                group.release();
            }
            partGroups = null;
        }
        sheets = null;
    }
}
