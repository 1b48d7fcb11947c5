/*
 * One mutable static switch, false until some code sets it.
 */
package debug;

/**
 * Debug switches; off in a release build.
 */
public final class DebugConfig {

    public static boolean enabled;

    private DebugConfig() {
    }
}
