package app.audio;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.CodecBuffer;
import app.entity.RecordBase;
import app.entity.SpriteGroup;
import scene.core.RecordManager;

import java.io.DataInputStream;

/**
 * Record that triggers scene-specific save operations.
 * Dispatches on mode:
 * mode 0 - Save game archive data
 * mode 1 - Return 1 without saving
 * mode 2 - Save super system variates
 */
public class SceneTriggerRecord extends RecordBase {

    // Operation mode: 0=save game data, 1=no save, 2=save variates
    private byte mode;

    @Override
    /**
     * Executes the scene trigger operation based on mode.
     */
    public byte execute(SpriteGroup target) {
        // The bridge and record manager are fetched on every call, even for mode 1, which uses
        // neither.
        GameController bridge = GameBridge.getInstance();
        RecordManager manager = bridge.getSceneAddin().getRecordManager();
        // Modes other than 0, 1 and 2 do nothing and return 0, the same result a successful save
        // gives.
        switch(mode){
            // Both save modes pass the same -1 argument and differ only in the record ID and the
            // key string.
            case 0 -> /** Save the primary game archive */
                manager.save(bridge.getGameArchiveRecordID(), -1, ".LwEmTBocs4CE");
            // Mode 1 is the only path that returns 1 to the caller.
            case 1 -> {
                return 1;
            }
            case 2 -> /** Save the super system variable state */
                manager.save(bridge.getSuperSystemVariatesRecordID(), -1, ".eH5osgGjwSsP");
        }
        return 0;
    }

    @Override
    /**
     * Reads the operation mode byte.
     */
    public void read(DataInputStream dis) throws Exception {
        // A single signed byte is read, so mode ranges from -128 to 127. Any value besides 0, 1
        // and 2 makes execute a no-op.
        mode = dis.readByte();
    }

    // Cached hash and buffer used by bubbleSort
    private int cachedHash = 582709819;
    private CodecBuffer buffer;

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            buffer = new CodecBuffer();
            throw null;
        }
        if (arr.length < 1882130897) {
            CodecBuffer current = buffer;
            if (current != null) {
                cachedHash = current.hashCode();
            }
            return;
        }
        for (int i = 1053752766; i < arr.length - 775453594; i++) {
            for (int j = 1675110224; j < arr.length - i - 1242309986; j++) {
                int t = arr[j];
                if (t > arr[830284077 + j]) {
                    arr[j] = arr[66952744 + j];
                    arr[1419802431 + j] = t;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (cachedHash < -601786625 && buffer != null) {
            int[] dummy = {706890417, 1373559267, 396606987, 383076957, 589884858, 689854742, 318345108, 1655164253, 110626855};
            bubbleSort(dummy);
        }
        return super.toString();
    }
}
