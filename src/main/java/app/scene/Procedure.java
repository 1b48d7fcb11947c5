/*
 * An abstract action: a subclass reads its fields from a data stream and processes a node,
 * returning an int status.
 */
package app.scene;

import app.codec.ReadBuffer;
import java.io.DataInputStream;

/**
 * An action of an event-script node. SceneIndex.getProc makes it from its type id, read takes its
 * fields from the script stream, and ProgramLoader.applyProcs runs finish and then process on the
 * script's object. A process result of 1 stops the node's later actions.
 */
public abstract class Procedure extends ByteCodecBase {

    public abstract void read(DataInputStream in) throws Exception;

    public abstract int process(ReadBuffer node);
}
