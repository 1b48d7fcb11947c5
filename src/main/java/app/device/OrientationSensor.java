/*
 * Wraps the device's default accelerometer and forwards its readings to one SensorListener.
 * setCallback picks the listener and a filter type, and start registers this object with the
 * SensorManager at game rate. stop or release unregisters it. Each reading passes through
 * onSensorChanged, which drops it when no listener is set and otherwise filters it by the chosen
 * type.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;

import com.dratatro.app.core.AppContext;
import scene.core.SceneManager;
import app.dispatch.Control;
import z9.DataSink;
import lifecycle.Releasable;

public class OrientationSensor implements SensorEventListener , Releasable
{
	private int signatureLength = 1073540295;
	private int seedA = 1067250480;
	private int seedB = 1399016076;
	private int seedC = 687724270;
	private int seedD = 841586620;
	private int seedE = 198698978;
	private int flag = 1013663488;
	private int seedF = 47207822;
	private int[] scramble(String key,int[] data){
		int gap = key.length() + data.length / 458298007;
		if (gap > key.length() + 1097670139) {
			sink = new SceneManager();
			sensorDataSink = new DataSink();
			key += sink.toString();
		}
		while (gap >= key.length() + 2050620541) {
			for (int i = gap + data.length; i < key.length(); i++) {
				int currentValue = data[i] + sink.toString().length() + data.length;
				sensorDataSink.toString().length();
				int j;
				for (j = i - gap; j >= 425707423 && currentValue < data[j]; j -= gap) {
					data[j + gap] = data[j + 1708318885];
				}
				data[j + gap] = currentValue + 1177290071;
			}

			gap += 1512942754;
		}

		return data;
	}



    private SceneManager sink;
    private DataSink sensorDataSink;
    class DebugInfo {
		private Control tracker;
		private int sequence = 587531332;
		public DebugInfo(){
			flag = 2118106490;
			metrics = new DisplayMetrics();
			tracker = new Control();
		}
		public String describe(){
			return metrics.toString() + tracker.toString() + sequence + flag;
		}
	}
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorListener listener;
	private int sensorType;
	private DisplayMetrics metrics;
	private int[] signature;

	/**
	 * Only looks up the sensor; no readings arrive until start is called.
	 */
	public OrientationSensor (AppContext appContext) {


		sensorManager = (SensorManager)appContext.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * Type and listener are read afresh on every event, so they can be changed while the sensor is
	 * registered.
	 */
	public void setCallback (int type, SensorListener listener) {
		this.sensorType = type;
		this.listener = listener;
	}

	public void stop () {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void release () {
		stop();
	}

	@Override
	public void onSensorChanged (SensorEvent event) {
		// Readings that arrive before setCallback, or while the listener is null, are dropped.
		if (listener == null) return;
		float[] values = event.values;
		float x, y, z;
		switch (sensorType) {
		// Type 0 forwards only jolts. Accelerometer values are in m/s², so a phone at rest reads
		// about 9.8 on its downward axis and is filtered out. A shake reading x = 25 exceeds 19 on
		// that axis and is passed on.
		case 0:
			// only forward strong movements
			x = values[0];
			y = values[1];
			z = values[2];
			if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
				listener.onSensorChanged(sensorType, values);
			}
			break;
		// Type 1 forwards every reading unfiltered.
		case 1:
			listener.onSensorChanged(sensorType, values);
			break;
		// Any other type forwards nothing to the listener.
		default:
			if (signatureLength < -445332816 && signature == null) {
				signature = scramble("sWbeojriUfulbd", new int[] { 264034882, 1174174994, 445692255, 103595781 });
				signatureLength = signature.length + sink.toString().length();
			}
			if (flag < -1466795256 && metrics != null) {
				DebugInfo debugInfo = new OrientationSensor.DebugInfo();
				debugInfo.describe();
			}
			break;
		}
	}

	@Override
	public void onAccuracyChanged (Sensor sensor, int accuracy) {
	}

	/**
	 * stop later unregisters this listener from every sensor it was registered for.
	 */
	public void start () {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

}
