/*
 * DeviceToken declares no fields or methods, so it carries no state.
 */
package app.device;

public class DeviceToken {
}
