/*
 * Contract that dispatches an int-coded call and creates ReadBuffer workers.
 */
package app.codec;

import scene.core.SceneManager;

public interface WorkerFactory {
    Object invoke(int code, Object... args);

    ReadBuffer createWorker(SceneManager sceneManager, short type, short id);
}
