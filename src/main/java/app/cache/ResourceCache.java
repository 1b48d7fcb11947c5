/*
 * Stores the Resources and path it is built with; the no-argument constructor leaves both null.
 */
package app.cache;

import app.resources.Resources;

/**
 * The cache of one resource path, made with the Resources that open it (TimerManager keeps one per
 * path).
 */
public class ResourceCache {

    private Resources resources;
    private String path;

    public ResourceCache() {
    }

    public ResourceCache(Resources resources, String path) {
        this.resources = resources;
        this.path = path;
    }
}
