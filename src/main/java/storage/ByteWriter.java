/*
 * Buffers everything written through the DataOutputStream methods in memory and writes it to disk
 * only on close, at FileDirs.root() followed by the name. Nothing reaches the file before close.
 */
package storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import platform.FileDirs;

/**
 * A data stream into a file of the app's own files; the file is written when the stream is closed.
 */
public class ByteWriter extends DataOutputStream {

    private final String name;

    public ByteWriter(String name) {
        super(new ByteArrayOutputStream());
        this.name = name;
    }

    @Override
    public void close() throws IOException {
        flush();
        File file = new File(FileDirs.root() + name);
        // Creates any missing parent folders, so a nested name works before its folder exists.
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        FileOutputStream file_out = new FileOutputStream(file);
        try {
            ((ByteArrayOutputStream) out).writeTo(file_out);
        } finally {
            file_out.close();
        }
        // The buffered stream is closed last, after its bytes have been copied to the file.
        super.close();
    }
}
