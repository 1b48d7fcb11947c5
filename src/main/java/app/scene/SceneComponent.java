/*
 * Tests a pair of nodes, chosen on each call through attribute lookups with fallbacks, and leaves
 * the actual check to collides.
 */
package app.scene;

import app.codec.ReadBuffer;

/**
 * A condition over two nodes: the node under attribute indexA and the one under indexB (each
 * falling back to the child found by attach, then to the tested object itself) are handed to
 * collides.
 */
public abstract class SceneComponent extends BaseSorter {

    protected short indexA = -1;
    protected short indexB = -1;
    protected ReadBuffer resolvedA;
    protected ReadBuffer resolvedB;

    public abstract boolean collides(ReadBuffer buffer, ReadBuffer other);

    public void attach(ReadBuffer node) {
        super.reset(node);
    }

    @Override
    public final void reset(ReadBuffer node) {
        attach(node);
    }

    @Override
    public boolean accept(ReadBuffer node) {
        // prepare runs before the two picks on every call.
        prepare(node);
        return collides(pick(node, indexA, resolvedA), pick(node, indexB, resolvedB));
    }

    /**
     * The order is the attribute, then the fallback, then the node itself, so the result is never
     * null when node isn't null.
     */
    private ReadBuffer pick(ReadBuffer node, short index, ReadBuffer fallback) {
        ReadBuffer found = node.getAttr(index);
        if (found == null) {
            found = fallback;
        }
        return found == null ? node : found;
    }

    @Override
    public void release() {
        super.release();
        resolvedA = null;
        // Clearing the fallbacks makes later picks fall back to the tested node whenever the
        // attribute is missing.
        resolvedB = null;
    }
}
