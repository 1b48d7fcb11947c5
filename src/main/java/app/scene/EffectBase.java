/*
 * Stores the node given to prepare in buffer, after the base class has done its own preparation.
 */
package app.scene;

import app.codec.ReadBuffer;

/**
 * An action that works on the object it is run on as a whole, kept in buffer by prepare.
 */
public abstract class EffectBase extends Procedure {

    protected ReadBuffer buffer;

    @Override
    public void prepare(ReadBuffer node) {
        super.prepare(node);
        this.buffer = node;
    }
}
