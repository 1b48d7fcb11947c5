package device;

/**
 * The accelerometer callback of BaseActivity.setSensorCallback; it is the SensorListener that
 * OrientationSensor forwards readings to.
 */
public interface SensorCallback extends app.device.SensorListener {
}
