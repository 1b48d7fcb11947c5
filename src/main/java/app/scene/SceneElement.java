/*
 * Renames the base hooks: process and reset are final and forward to processState and attach,
 * while prepareFrame and resolveFrame only call prepare and find.
 */
package app.scene;

import app.codec.ReadBuffer;

/**
 * An action under element names: attach resets it on the script's object, processState runs it,
 * prepareFrame is the per-run preparation and resolveFrame looks up a node by id and type.
 */
public abstract class SceneElement extends Procedure {

    public abstract int processState(ReadBuffer node);

    @Override
    public final int process(ReadBuffer node) {
        return processState(node);
    }

    public void attach(ReadBuffer node) {
        // Calling super.reset avoids looping back through the final reset; an override should call
        // super.attach to keep the base reset.
        super.reset(node);
    }

    @Override
    public final void reset(ReadBuffer node) {
        attach(node);
    }

    public void prepareFrame(ReadBuffer node) {
        prepare(node);
    }

    public ReadBuffer resolveFrame(ReadBuffer node, short id, byte type) {
        return find(node, id, type);
    }
}
