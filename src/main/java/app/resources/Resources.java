package app.resources;

import java.io.InputStream;

import app.device.AssetIo;

/**
 * Opens the resources that caches are built on.
 */
public class Resources {

    public InputStream open(String path) {
        return AssetIo.open(path);
    }
}
