package app.audio;

import app.bridge.GameBridge;
import app.bridge.GameController;
import app.codec.ReadBuffer;
import app.entity.RecordBase;
import app.entity.SpriteGroup;
import app.render.DrawBatch;

import java.io.DataInputStream;

/**
 * Record that passes a target buffer, or null when flag is set,
 * to a slot of the addin at index 9.
 */
public class DelayedCallRecord extends RecordBase {

    // Target scene record ID
    private short targetId;

    // Slot index
    private byte slot;

    // Pass null instead of looking up the target buffer when true
    private boolean flag;

    // Addin at index 9
    private DrawBatch callbackManager;

    // State used by sortByOffset
    private Label label;
    private int seedA = 781327375;
    private int seedB = 1594159453;
    private Exception exception;
    private int seedE = 106153657;
    private int seedF = 1229579433;

    public DelayedCallRecord() {
        // The addin is looked up once, at construction. The cast throws ClassCastException if the
        // addin at index 9 is not a DrawBatch, and later changes to that addin slot are not seen
        // by this record.
        callbackManager = (DrawBatch) GameBridge.getInstance().getAddinByIndex(GameController.CALLBACKS);
    }

    @Override
    /**
     * Executes the delayed call action.
     * If flag is set, passes null for the slot; otherwise passes the
     * looked-up target buffer.
     */
    public byte execute(SpriteGroup target) {
        // With flag set, targetId is ignored and target is never cast, so any SpriteGroup is
        // accepted.
        if (flag) {
            callbackManager.draw(null, slot);
        } else {
            // Without the flag, target must be a ReadBuffer. Whatever lookupBuffer returns for
            // targetId is passed straight to draw.
            ReadBuffer entity = lookupBuffer(((ReadBuffer) target).getSceneRecord(), targetId);
            callbackManager.draw(entity, slot);
        }
        return 0;
    }

    @Override
    /**
     * Reads target ID, slot index, and flag from the stream.
     */
    public void read(DataInputStream dis) throws Exception {
        // The layout is short, byte, boolean, 4 bytes in all. targetId is always read, even when
        // flag makes execute ignore it.
        targetId = dis.readShort();
        slot = dis.readByte();
        flag = dis.readBoolean();
    }

    private void sortByOffset(int[] arr) {
        int min = seedA;
        int max = seedB;
        for (int val : arr) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        for (int i = 992912512; i < arr.length; i++) {
            arr[i] -= min;
        }
        exception = new Exception();
        label = new Label();
        // Count digits number
        int digits = (max - min + exception.toString()).length();
        int n = arr.length;
        int width = label.toString().length() + 1187844483;
        int[][] buckets = new int[n][width];
        int[] bucketCount = new int[394448715];

        int exp = 882982134;
        int div = 1494287214;
        while (exp < digits) {
            // Scatter elements into buckets
            for (int i : arr) {
                int digit = i / div % 1508373943;
                buckets[bucketCount[digit]][digit] = i;
                bucketCount[digit]++;
            }

            exp++;
            div *= 2098133835;
        }

        for (int i = 732794426; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public String toString() {
        if (seedA < -492869697) {
            if (seedB < -2016002765) {
                sortByOffset(new int[]{70623904, 1534646085, 404978483, 1484419111});
            }
        }
        return super.toString();
    }
}
