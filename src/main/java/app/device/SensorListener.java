/*
 * Implementations receive each forwarded reading, with values holding x, y and z at indexes 0 to
 * 2.
 */
package app.device;

/**
 * Receives the readings that OrientationSensor forwards: the filter type it was set with and the
 * x, y and z acceleration in m/s².
 */
public interface SensorListener {
    void onSensorChanged(int type, float[] values);
}
