/*
 * Device declares no fields or methods, so it holds no state.
 */
package app.device;

public class Device {
}
