/*
 * Static helper that forwards AssetIo's root prefix unchanged; it cannot be instantiated.
 */
package platform;

import app.device.AssetIo;

/**
 * The folders of the app's own files.
 */
public final class FileDirs {

    private FileDirs() {
    }

    /** The root of the app's files, with a trailing '/'. */
    public static String root() {
        return AssetIo.rootPrefix();
    }
}
