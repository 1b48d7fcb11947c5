/*
 * Checks how MainActivity forwards accelerometer readings to a SensorCallback: type 1 passes every
 * reading, type 0 passes only a reading past 19 on some axis, and pausing the activity removes its
 * sensor listener. The accelerometer is added to the shadow SensorManager before setup(), so the
 * activity finds it when it starts listening.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.smb.MainActivity;

import device.SensorCallback;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {

    @Test
    public void accelerometerReadingsReachTheListener() {
        // The controller is built without running the lifecycle, which leaves room to add the
        // sensor first.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The device has an accelerometer.
        SensorManager manager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        MainActivity activity = controller.setup().get();
        final List<float[]> heard = new ArrayList<float[]>();
        final List<Integer> types = new ArrayList<Integer>();
        SensorCallback callback = new SensorCallback() {
            @Override
            public void onSensorChanged(int type, float[] values) {
                types.add(type);
                heard.add(values);
            }
        };

        // Type 1: every reading.
        activity.setSensorCallback(1, callback);
        // 9.8 on the y axis is a resting reading, below the type 0 threshold.
        float[] rest = { 0f, 9.8f, 0f };
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, rest).build());
        assertEquals(1, heard.size());
        assertEquals(1, (int) types.get(0));
        assertEquals(9.8f, heard.get(0)[1], 0f);
        // Type 0: only a reading past 19 on some axis.
        activity.setSensorCallback(0, callback);
        // The same reading under type 0 adds nothing, because 9.8 is not past 19.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, rest).build());
        assertEquals(1, heard.size());
        // -19.5 counts as past 19, so the threshold applies to the size of the value and not only
        // to positive readings.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, -19.5f }).build());
        assertEquals(2, heard.size());
        assertEquals(0, (int) types.get(1));
        // The paused activity stops listening.
        controller.pause();
        // Pausing unregisters every listener from the shadow manager.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
