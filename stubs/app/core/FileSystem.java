// Stand-in for the engine's file module: resolves paths to file handles (assets, absolute, local storage).
package app.core;

import android.content.Context;

import java.io.File;

import app.device.FileHandle;
import app.files.FileHandleBase;

public class FileSystem {
    public enum FileType {
        /** A file of the app's assets (read-only). */
        Internal,
        /** A path of the device's file system. */
        Absolute,
        /** A path under the app's own storage (localRoot). */
        Local
    }

    private final String localRoot;

    public FileSystem(Context context) {
        localRoot = context.getFilesDir().getAbsolutePath();
    }

    /** An asset path. */
    public FileHandleBase resolve(String path) {
        return new FileHandle(new File(path), FileType.Internal);
    }

    public FileHandleBase resolveAbsolute(String path) {
        return new FileHandle(new File(path), FileType.Absolute);
    }

    /** The directory that Local paths are relative to. */
    public String localRoot() {
        return localRoot;
    }
}
