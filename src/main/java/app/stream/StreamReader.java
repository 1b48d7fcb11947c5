/*
 * Holds one EventScript read from a stream and replays it on demand: read builds it against the
 * current scene's resource index, apply resets it and runs it on a buffer, and release frees it.
 */
package app.stream;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.scene.EventScript;
import java.io.DataInputStream;

/**
 * An event script written inline in another script's stream: read takes its nodes, apply runs
 * them on an object (through the scene's ResourceIndex, like the scripts of the assets).
 */
public class StreamReader {

    /**
     * Passed unchanged to every run; the no-argument constructor sets it false.
     */
    private final boolean choose;
    private EventScript script;

    public StreamReader() {
        this(false);
    }

    public StreamReader(boolean choose) {
        this.choose = choose;
    }

    public void read(DataInputStream in) throws Exception {
        script = new EventScript(GameBridge.getInstance().getSceneAddin().getResourceIndex());
        script.load((short) -1, in);
    }

    public void apply(ReadBuffer buffer) {
        // apply does nothing before read or after release.
        if (script != null) {
            // reset comes before run, so each apply starts the script afresh.
            script.reset(buffer);
            script.run(buffer, choose);
        }
    }

    public void release() {
        if (script != null) {
            script.release();
            script = null;
        }
    }
}
