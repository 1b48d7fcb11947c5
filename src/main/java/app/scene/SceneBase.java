/*
 * Renames the base action hooks: process, reset and release are final and forward to processState,
 * applyState and refreshView.
 */
package app.scene;

import app.codec.ReadBuffer;

/**
 * An action under scene-step names: processState runs it, applyState resets it on the script's
 * object, refreshView releases it. slice, sliceAt and resolve look up the nodes it works on.
 */
public abstract class SceneBase extends Procedure {

    /** The main node a step took in applyState, or null. */
    protected ReadBuffer mainBuffer;

    /** The node a step resolved in applyState, or null. */
    protected ReadBuffer resultBuffer;

    public abstract int processState(ReadBuffer node);

    @Override
    public final int process(ReadBuffer node) {
        return processState(node);
    }

    public void applyState(ReadBuffer node) {
        // This calls super.reset, not reset, which would loop back into applyState; an override
        // should call super.applyState to keep the base reset.
        super.reset(node);
    }

    @Override
    public final void reset(ReadBuffer node) {
        applyState(node);
    }

    public void refreshView() {
        // This calls super.release for the same reason; calling release here would recurse without
        // end.
        super.release();
    }

    @Override
    public final void release() {
        refreshView();
    }

    /**
     * resolve and slice both return findChild(node, id), so they behave the same.
     */
    public ReadBuffer resolve(ReadBuffer node, short id) {
        return findChild(node, id);
    }

    public ReadBuffer slice(ReadBuffer node, short id) {
        return findChild(node, id);
    }

    public ReadBuffer sliceAt(ReadBuffer node, short id, byte type) {
        return find(node, id, type);
    }
}
