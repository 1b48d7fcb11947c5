/*
 * Gives loaders a registry of loaded objects and a byte cache of asset entries keyed by path. An
 * entry's path is the kind's code followed by the numeric id. Every animation and MLG call here
 * uses the same kind, so an animation id and an MLG id with the same number share one path and one
 * cache slot. readEntry is the only place that reads bytes. The animation and MLG helpers differ
 * only in whether they read, keep or merely probe the asset.
 */
package app.loader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bridge.GameController;
import app.device.AssetIo;
import host.Host;
import lifecycle.Releasable;

/**
 * Base of the engine's loaders. The controller hands every loader the other addins through
 * attach, then starts it with load. What a loader has loaded it registers; entries of a
 * resource kind (animations, MLGs) are read from the assets named by the kind's code and the id.
 */
public abstract class BaseLoader implements Releasable {

    /** The config task of the loader, when it has one. */
    protected Object configData;

    private final List<Object> registered = new ArrayList<Object>();
    private final HashMap<String, byte[]> entries = new HashMap<String, byte[]>();

    public abstract void attach(Host host, Object obj);

    public abstract void load(GameController controller);

    @Override
    public abstract void release();

    /**
     * Records what this loader has made ready; the loader itself once its load is done.
     */
    protected void register(Object loaded) {
        // The contains check makes a repeated register of the same object do nothing; it scans the
        // list, so its cost grows with the list's size.
        if (!registered.contains(loaded))
            registered.add(loaded);
    }

    public boolean loadAnimation(short id) {
        return loadAnimation(id, true, true);
    }

    public boolean loadAnimation(short id, boolean preLoad, boolean postLoad) {
        return loadAnimationItem(AssetIo.resourceKinds[3], id, preLoad, postLoad);
    }

    public boolean loadAnimations(short... ids) {
        return loadAnimations(true, true, ids);
    }

    public boolean loadAnimations(boolean preLoad, boolean postLoad, short... ids) {
        return loadAnimationItems(AssetIo.resourceKinds[3], preLoad, postLoad, ids);
    }

    public void loadMLGs(int... ids) {
        // The results are dropped, so a failed id leaves nothing cached and reports nothing to the
        // caller.
        loadEntries(AssetIo.resourceKinds[3], ids);
    }

    /**
     * Reads every entry of the kind that is not held yet.
     */
    protected void loadEntries(byte kind, int[] ids) {
        for (int id : ids) {
            readEntry(kind, id, true);
        }
    }

    /**
     * preLoad reads the entry now; postLoad keeps it held after the read (else it is only
     * checked). Returns whether the entry could be read.
     */
    protected boolean loadAnimationItem(byte kind, short id, boolean preLoad, boolean postLoad) {
        if (!preLoad)
            return AssetIo.open(entryPath(kind, id)) != null;
        return readEntry(kind, id, postLoad) != null;
    }

    protected boolean loadAnimationItems(byte kind, boolean preLoad, boolean postLoad, short[] ids) {
        boolean all = true;
        for (short id : ids) {
            // &= doesn't short-circuit, so every id is still tried after a failure, and the result
            // is true only if all of them succeed.
            all &= loadAnimationItem(kind, id, preLoad, postLoad);
        }
        return all;
    }

    private static String entryPath(byte kind, int id) {
        // The id is appended as a decimal number, so id 42 ends the path in 42.
        return AssetIo.appendKindCode(new StringBuilder(), kind).append(id).toString();
    }

    protected byte[] readEntry(byte kind, int id, boolean keep) {
        String path = entryPath(kind, id);
        byte[] data = entries.get(path);
        // A cached entry is returned whatever keep says, without touching the asset again.
        if (data != null)
            return data;
        try {
            data = AssetIo.readBytes(path);
        } catch (Exception e) {
            // Any read failure is printed and reported as null, the same result that a missing
            // asset gives.
            e.printStackTrace();
            return null;
        }
        // With keep false the bytes are returned but not cached, so the next call reads the asset
        // again.
        if (data != null && keep)
            entries.put(path, data);
        return data;
    }
}
