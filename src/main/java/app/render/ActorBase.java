package app.render;

import java.io.DataInputStream;

import lifecycle.Disposable;
import lifecycle.Releasable;

/**
 * One frame of a sprite set: the sprite entries drawn together, in read order.
 */
public class ActorBase implements Disposable, Releasable {
    private DrawBatch owner;
    private SpriteEntry[] entries;

    public ActorBase(DrawBatch owner) {
        this.owner = owner;
    }

    /**
     * Layout: a short entry count, then the entries (SpriteEntry records).
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        entries = new SpriteEntry[in.readShort()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new SpriteEntry(owner);
            entries[i].read(in);
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < entries.length; i++) {
            entries[i].release();
            entries[i] = null;
        }
        entries = null;
        owner = null;
    }
}
