/*
 * Writes event-script bytes into one stream through chained calls that return this, so a test
 * emits records in exactly the order the loader reads them. The order is: the node count, then for
 * each node a node() header, a block count and its blocks, and a proc count and its procs. The
 * caller writes every count and must make it match the records that follow. scene() bundles the
 * finished script with a map layer and an actor table under one slot's names.
 */
package app.scene;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.codec.ReadBuffer;
import app.device.AssetIo;
import scene.core.SceneFiles;

/**
 * Event-script test data in ProgramLoader's layout, with SceneIndex's type ids: each node is a
 * header (flow mode, target for modes 4 and 5, block mode), then its blocks and its procedures,
 * each a count followed by short type + fields. The asset name is AssetIo.buildPath of the key.
 */
public final class ScriptFiles {

    /** SceneIndex.getBlock ids. */
    public static final int CHILD_GROUP = 1, CONFIG_BLOCK = 2, RADIX_SORT_TRIGGER = 4,
            REPORTING_TRIGGER = 5, SORTING_TRIGGER = 6, SOUND_ZONE = 7, STATE_TRIGGER = 8, TOUCH_AREA = 9;
    /** SceneIndex.getProc ids. */
    public static final int ANIMATION_DATA_READER = 0, BLEND_MODE_EFFECT = 1, DIALOG_PANEL = 2, FLAG_RECORD = 3,
            FRAME_DELAY_EFFECT = 4, RADIX_SORT_TASK = 5, SCATTER_TILE_EFFECT = 6, SHADER_EFFECT = 7,
            SHELL_SORT_TASK = 8, SHORT_SORT_TASK = 9, SKIN_RECORD = 10, SORT_HELPER = 11, SORTING_MODULE = 12,
            SORTING_VIEW = 13, SPRITE_CONFIG = 14, SPRITE_RENDERER = 15, TABLE_READER = 16, TINT_EFFECT = 17;

    /**
     * Public so tests can write procedure records that have no helper straight into the same
     * stream.
     */
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final DataOutputStream out = new DataOutputStream(bytes);

    public static String name(int key) {
        return AssetIo.buildPath(new StringBuilder(), (short) key).toString();
    }

    /** Node header; the caller then writes the block count and blocks, the proc count and procs. */
    public ScriptFiles node(int flow, int target, int blockMode) throws IOException {
        out.writeByte(flow);
        // Only modes 4 and 5 carry a target, stored plus one; writing it for other modes would
        // shift every later field.
        if (flow == 4 || flow == 5)
            out.writeShort(target + 1);
        out.writeByte(blockMode);
        return this;
    }

    /** StateTrigger: passes on a node that is not busy when expectBusy is false. */
    public ScriptFiles state(boolean expectBusy) throws IOException {
        out.writeShort(STATE_TRIGGER);
        out.writeBoolean(expectBusy);
        return this;
    }

    /** ShellSortTask on the node itself: value slot = value (operation 0, set). */
    public ScriptFiles mark(int slot, int value) throws IOException {
        out.writeShort(SHELL_SORT_TASK);
        // The -1 addresses the node itself; the slot is one byte, so only slots 0..255 can be
        // written.
        out.writeShort(-1);
        out.writeByte(slot);
        out.writeByte(0);
        out.writeInt(value);
        out.writeInt(0);
        return this;
    }

    /** ScatterTileEffect on the node itself: its position to the centre of a tile of the type, in view or not (mode 1). */
    public ScriptFiles scatter(int tileType) throws IOException {
        return scatter(tileType, 1);
    }

    /** The same, in the mode: 0 takes only a tile in view. */
    public ScriptFiles scatter(int tileType, int mode) throws IOException {
        out.writeShort(SCATTER_TILE_EFFECT);
        out.writeShort(-1);
        // The effect names the coordinate slots it writes, here the actor's x and y indexes.
        out.writeShort(ReadBuffer.INDEX_X);
        out.writeShort(ReadBuffer.INDEX_Y);
        out.writeByte(tileType);
        out.writeByte(mode);
        return this;
    }

    public ScriptFiles count(int n) throws IOException {
        // Every count (nodes, blocks, procedures) is a big-endian short.
        out.writeShort(n);
        return this;
    }

    public byte[] toBytes() {
        return bytes.toByteArray();
    }

    /** The files of scene slot key: a 4 x 3 map of 16 px tiles (types 0 to 11), one actor (type 4, id 5) at (0, 0), and this script. */
    public Map<String, byte[]> scene(int key) throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // "9." and "4." plus the key name the slot's map layer and actor table, beside the script
        // under name(key).
        files.put("9." + key, SceneFiles.mapLayer(4, 3, 0));
        files.put("4." + key, SceneFiles.actorTable(4, 5, 0, 0));
        files.put(name(key), toBytes());
        return files;
    }
}
