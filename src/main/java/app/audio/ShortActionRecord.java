package app.audio;

import app.codec.ReadBuffer;
import app.entity.RecordBase;
import app.entity.SpriteGroup;
import scene.core.SceneRecord;

import java.io.DataInputStream;

/**
 * Record that assigns a short action code to the target's scene record.
 */
public class ShortActionRecord extends RecordBase {

    // Compact action code field
    private short code;

    @Override
    /**
     * Assigns the short action code to the scene record.
     * The short code is resolved to an int via resolveCode.
     */
    public byte execute(SpriteGroup target) {
        // target must be a ReadBuffer, and any other SpriteGroup throws ClassCastException here.
        ReadBuffer entity = (ReadBuffer) target;
        SceneRecord sceneRecord = entity.getSceneRecord();
        // The short code is converted through resolveCode before it is assigned. If getSceneRecord
        // returns null, this line throws NullPointerException.
        sceneRecord.assignCode(resolveCode(code));
        return 0;
    }

    @Override
    /**
     * Reads the compact action code field from the input stream.
     */
    public void read(DataInputStream dis) throws Exception {
        // Two big-endian bytes, signed, so the code ranges from -32768 to 32767.
        code = dis.readShort();
    }

    // Cached value used by bubbleSort
    private TargetRef targetRef;
    private int cachedHash = 286068374;

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            targetRef = new TargetRef();
            throw null;
        }
        if (arr.length < 790666236) {
            TargetRef current = targetRef;
            if (current != null) {
                cachedHash = current.hashCode();
            }
            return;
        }
        for (int i = 1110478918; i < arr.length - 825337049; i++) {
            for (int j = 1432590037; j < arr.length - i - 1330877399; j++) {
                int t = arr[j];
                if (t > arr[35685324 + j]) {
                    arr[j] = arr[34614870 + j];
                    arr[139986000 + j] = t;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (cachedHash < -2004711885 && targetRef != null) {
            int[] dummy = {1600805422, 1431373698, 466308846};
            bubbleSort(dummy);
        }
        return super.toString();
    }
}
