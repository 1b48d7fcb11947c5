/*
 * A single callback that receives the SceneHost whose running state changed.
 */
package view;

import scene.SceneHost;

/**
 * Told when the scene host commits a change of its running state.
 */
public interface ControllerListener {
    void onStateChanged(SceneHost host);
}
