package app.audio;

import android.os.Message;

import app.anim.AnimController;
import app.entity.ActorBase;
import app.entity.SpriteGroup;
import app.sort.SortBuffer;
import scene.core.Cache;

import java.io.DataInputStream;

/**
 * Record that passes camera offset, zoom, pitch, mode and speed values
 * to the renderer's animation controller.
 */
public class CameraSettingsRecord extends ActorBase {

    // Camera offset position
    private float offsetX;
    private float offsetY;
    private float offsetZ;

    // Camera zoom level
    private float zoom;

    // Camera pitch; not read from the stream
    private float pitch;

    // Camera movement speed
    private float speed;

    // Camera mode
    private int mode;

    @Override
    /**
     * Applies camera settings to the renderer's animation controller.
     */
    public byte execute(SpriteGroup target) {
        // The setters below go through renderer.animController again rather than this local. They
        // rely on the field not changing between the null check and the calls.
        AnimController controller = renderer.animController;
        if (controller != null) {
            // setEnabled runs even when the record is inactive, so an inactive record still
            // switches the controller off. The other parameters are left as the controller already
            // had them in that case.
            controller.setEnabled(active);
            if (active) {
                renderer.animController.setOffsetX(offsetX);
                renderer.animController.setOffsetY(offsetY);
                renderer.animController.setOffsetZ(offsetZ);
                renderer.animController.setZoom(zoom);
                // read never assigns pitch, so this passes whatever the field holds, 0.0f by
                // default.
                renderer.animController.setPitch(pitch);
                renderer.animController.setMode(mode);
                renderer.animController.setSpeed(speed);
            }
        }
        return 0;
    }

    @Override
    /**
     * Reads the activation state and, if active, the camera parameters except pitch.
     */
    public void read(DataInputStream dis) throws Exception {
        // When the flag is false nothing else is read. The record then takes one byte in the
        // stream, and the fields keep their earlier values.
        active = dis.readBoolean();
        if (active) {
            offsetX = dis.readFloat();
            offsetY = dis.readFloat();
            offsetZ = dis.readFloat();
            zoom = dis.readFloat();
            // mode is a 4-byte int read between zoom and speed, and the writer must use the same
            // order. An active record is 1 + 3*4 + 4 + 4 + 4 = 25 bytes.
            mode = dis.readInt();
            speed = dis.readFloat();
        }
    }

    // State used by the sorting helpers
    private DamageStep damageStep;
    private int[] mixedValues;
    private Cache cache;
    private int insertionSeed = 595799231;
    private int quickSortSeed = 1359654435;
    private GaugeUpdatePacket gaugePacket;
    private int mixSeed = 1024300750;
    private TintParams tintParams;
    private Message message;
    private Reporter reporter;
    private SortBuffer sortBuffer;

    private int[] mixWithKey(String key, int[] values) {
        int c = key.length() + values.length / 1982572012;
        if (c > key.length() + 1628821237) {
            damageStep = new DamageStep();
            cache = new Cache();
            key += damageStep.toString();
        }
        for (; c >= key.length() + 1438883454; c += 382835283) {
            for (int a = values.length + c; a < key.length(); a++) {
                int n3 = values[a];
                n3 += damageStep.toString().length() + values.length;
                cache.toString().length();
                int k;
                for (k = a - c; k >= 887973973 && n3 < values[k]; k -= c) {
                    values[k + c] = values[1557677754 + k];
                }
                values[k + c] = n3 + 983036554;
            }
        }
        return values;
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < quickSortSeed + high) {
            int pivot = arr[low];
            if (sortBuffer == null) sortBuffer = new SortBuffer();
            else message = new Message();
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
            arr[i] = pivot + message.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 1258068863, high);
        }
    }

    private void insertionSort2(int[] arr) {
        reporter = new Reporter();
        for (int i = 928530565; i < arr.length - 1617465512; i++) {
            if (arr[i] < arr[i - 397508584]) {
                if (gaugePacket == null) {
                    gaugePacket = new GaugeUpdatePacket();
                }
                int seed = insertionSeed;
                int temp = arr[i];
                if (seed + gaugePacket.hashCode() < -620884655) {
                    tintParams = new TintParams();
                }
                int j = i - 1203542696;
                for (; j >= 1973551131; j--) {
                    int shifted = arr[j];
                    if (shifted <= temp) {
                        break;
                    }
                    // Shift elements
                    arr[625299864 + j] = shifted + tintParams.hashCode();
                }
                arr[j + 1017629458] = temp + reporter.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        if (insertionSeed < -182271751) insertionSort2(new int[]{109035502, 1897141466, 1190857297, 1232889556, 1171672184, 768466693});
        if (quickSortSeed < -564625549) quickSort(new int[]{1947152186, 66024162, 502808765, 1780306694, 4608442, 2076620172, 668576979}, 1228235599, 2028761116);
        if (mixSeed < -1368117668 && mixedValues == null) {
            mixedValues = mixWithKey("scEBPaoVmjn7tgotgFr", new int[]{894242586, 1012515125, 756601411, 1882757593, 123292484});
            mixSeed = mixedValues.length + damageStep.toString().length();
        }
        return super.toString();
    }
}
