/*
 * Persists byte records as files in the app's internal files folder, with one folder per store and
 * one file per record, named by the id in decimal. Example: record 3 of store "s" is the file
 * "s/3" under rootPrefix. open creates the folder when it is missing. read returns the whole file,
 * and write replaces it.
 */
package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * A store of numbered records in the app's own storage: the store is a folder named by its name,
 * each record a file named by its id.
 */
public class RecordStore {

    private File folder;

    private RecordStore(File folder) {
        this.folder = folder;
    }

    public static RecordStore open(String name) {
        File folder = new File(AssetIo.rootPrefix() + name);
        folder.mkdirs();
        return new RecordStore(folder);
    }

    /** The record's bytes, or null when nothing is stored under the id. */
    public byte[] read(int id) throws Exception {
        File file = new File(folder, String.valueOf(id));
        if (!file.exists())
            return null;
        // The array is sized from the file length at the time of the call. The loop stops at end
        // of stream, so a file that shrank in the meantime leaves zeros at the end.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public void write(int id, byte[] b, int off, int len) throws Exception {
        // FileOutputStream truncates the file, so a shorter write drops the old tail. Only the len
        // bytes starting at off are stored.
        FileOutputStream out = new FileOutputStream(new File(folder, String.valueOf(id)));
        try {
            out.write(b, off, len);
        } finally {
            out.close();
        }
    }

    public void close() {
        folder = null;
    }
}
