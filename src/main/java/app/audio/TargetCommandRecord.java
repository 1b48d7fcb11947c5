package app.audio;

import android.content.IntentSender;

import app.codec.ReadBuffer;
import app.entity.RecordBase;
import app.entity.SpriteGroup;
import app.holder.ObjectHolder;
import scene.core.SceneRecord;

import java.io.DataInputStream;

/**
 * Record that prepends, appends or resets between target buffers
 * of a scene record.
 */
public class TargetCommandRecord extends RecordBase {

    // Source target for the operation
    private short targetId;

    // Command: 0=prepend, 1=append, 2=reset
    private byte command;

    // Secondary target for append/prepend
    private short altTargetId;

    // State used by quickSort
    private IntentSender.SendIntentException sendException;
    private int seed = 2136604282;
    private ObjectHolder holder;

    @Override
    /**
     * Executes the command on the target's buffer.
     */
    public byte execute(SpriteGroup target) {
        // target must be a ReadBuffer. The targetId lookup happens before the switch, so it runs
        // for every command, including unknown ones.
        SceneRecord sceneRecord = ((ReadBuffer) target).getSceneRecord();
        ReadBuffer entity = lookupBuffer(sceneRecord, targetId);
        switch(command){
            case 0:
                // altTargetId is looked up only for prepend and append, and reset never uses it.
                entity.prepend(lookupBuffer(sceneRecord, altTargetId));
                break;
            case 1:
                entity.append(lookupBuffer(sceneRecord, altTargetId));
                break;
            case 2:
                entity.reset();
                break;
            // Commands other than 0 to 2 leave the buffers untouched and still return 0.
            default:
                if (seed < -176702193) {
                    quickSort(new int[]{1690143533}, 1899609257, 286746557);
                }
                break;
        }
        return 0;
    }

    @Override
    /**
     * Reads the target ID and command byte. Unless the command is
     * reset (2), also reads the alternate target ID.
     */
    public void read(DataInputStream dis) throws Exception {
        targetId = dis.readShort();
        command = dis.readByte();
        // A reset record is 3 bytes (short plus byte), and every other command, unknown ones
        // included, is 5. For reset, altTargetId keeps its previous value, but execute does not
        // use it.
        if (command != 2) {
            altTargetId = dis.readShort();
        }
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < seed + high) {
            int pivot = arr[low];
            if (sendException != null) {
                holder = new ObjectHolder();
            } else {
                sendException = new IntentSender.SendIntentException();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + holder.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 377472048, high);
        }
    }

    @Override
    public String toString() {
        if (seed < -495948380) {
            quickSort(new int[]{1507669029, 254318982, 1222459796}, 355934610, 2084802952);
        }
        return super.toString();
    }
}
