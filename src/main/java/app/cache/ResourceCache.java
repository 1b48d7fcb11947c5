package app.cache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.resources.Resources;

/**
 * The bytes of one resource, read through its Resources on first use and kept.
 */
public class ResourceCache {

    private Resources resources;
    private String path;
    private byte[] data;

    public ResourceCache() {
    }

    public ResourceCache(Resources resources, String path) {
        this.resources = resources;
        this.path = path;
    }

    public byte[] get() throws Exception {
        if (data == null && resources != null) {
            InputStream in = resources.open(path);
            if (in == null)
                return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
        }
        return data;
    }
}
