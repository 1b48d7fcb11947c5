// Stand-in for the engine's file handle base: a path and its type; Absolute and Local files read through java.io.
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.FileSystem.FileType;

public abstract class FileHandleBase {
    protected File file;
    protected FileType fileType;

    public abstract FileHandleBase child(String name);

    public abstract FileHandleBase parent();

    /** The file as the device sees it. */
    public File file() {
        return file;
    }

    public long length() {
        return file().length();
    }

    public boolean exists() {
        return file().exists();
    }

    /** Opens the file; null when it cannot be opened. */
    public InputStream read() {
        try {
            return new FileInputStream(file());
        } catch (IOException e) {
            return null;
        }
    }
}
