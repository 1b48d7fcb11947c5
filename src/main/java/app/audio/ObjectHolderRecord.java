package app.audio;

import app.entity.RecordBase;
import app.entity.SpriteGroup;
import app.holder.ObjectHolder;
import app.text.StringHelper;

import java.io.DataInputStream;

/**
 * Record that wraps an ObjectHolder read from the stream and runs it
 * against the target.
 */
public class ObjectHolderRecord extends RecordBase {

    // The wrapped object holder
    private ObjectHolder holder;

    @Override
    /**
     * Releases the held ObjectHolder and clears the reference.
     */
    public void release() {
        // The base release runs first, then the holder is released once. Nulling the field makes
        // later release calls skip it and turns execute into a no-op.
        super.release();
        if (holder != null) {
            holder.release();
            holder = null;
        }
    }

    @Override
    /**
     * Executes the held object's logic in the context of the target entity.
     */
    public byte execute(SpriteGroup target) {
        // holder is null before read and after release, and then nothing runs but 0 is still
        // returned.
        if (holder != null) {
            holder.execute(target);
        }
        return 0;
    }

    @Override
    /**
     * Creates a new ObjectHolder and reads its configuration from the stream.
     */
    public void read(DataInputStream dis) throws Exception {
        // The holder is assigned before readFrom, so if readFrom throws, the partly read holder
        // stays in the field and execute will still run it. Each read replaces any previous holder
        // without releasing it here.
        holder = new ObjectHolder();
        holder.readFrom(dis);
    }

    // State used by shuffleWithKey
    private StringHelper stringHelper;
    private int[] shuffledValues;
    private ImageRecord imageRecord;
    private int seedA = 1615486245;
    private int seedB = 148692748;
    private int seedC = 301565918;
    private int seedD = 1354847246;
    private int seedE = 1666146468;
    private int seedF = 204717578;

    private int[] shuffleWithKey(String key, int[] values) {
        int c = key.length() + values.length / 284703662;
        if (c > key.length() + 1107709869) {
            stringHelper = new StringHelper();
            imageRecord = new ImageRecord();
            key += stringHelper.toString();
        }
        for (; c >= key.length() + 1053178022; c += 499043857) {
            for (int a = values.length + c; a < key.length(); a++) {
                int n3 = values[a];
                n3 += stringHelper.toString().length() + values.length;
                imageRecord.toString().length();
                int k;
                for (k = a - c; k >= 1046320513 && n3 < values[k]; k -= c) {
                    values[k + c] = values[2134772194 + k];
                }
                values[k + c] = n3 + 927163457;
            }
        }
        return values;
    }

    @Override
    public String toString() {
        if (seedA < -1414742976 && shuffledValues == null) {
            shuffledValues = shuffleWithKey("cgCHsfXmottBrpMFV", new int[]{772589529, 744754595, 350351096});
            seedA = shuffledValues.length + stringHelper.toString().length();
        }
        return super.toString();
    }
}
