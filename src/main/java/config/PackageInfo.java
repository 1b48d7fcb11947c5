/*
 * Holds one static package name, written through setPackageName; the class cannot be instantiated.
 */
package config;

/**
 * The running app's package name, set once by BaseActivity.setupWindow.
 */
public final class PackageInfo {
    private static String packageName;

    private PackageInfo() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
