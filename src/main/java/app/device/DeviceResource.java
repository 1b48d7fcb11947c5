/*
 * Implementations free what they hold with one call to dispose, which returns nothing.
 */
package app.device;

/**
 * A device-side resource that is freed with dispose.
 */
public interface DeviceResource {
    void dispose();
}
