/*
 * One mutable static switch, false by default; the class cannot be instantiated.
 */
package flags;

/**
 * Switches of the platform layer: whether data missing from the app's files is asked of the
 * application's record copies.
 */
public final class PlatformFlags {

    public static boolean enabled;

    private PlatformFlags() {
    }
}
