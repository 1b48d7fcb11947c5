/*
 * Supplies a game state whose lifecycle hooks all do nothing, so subclasses override only the
 * steps they need. Its release also drops the state's scene host.
 */
package app.display.core;

/**
 * A game state with default hooks: entering (init) and leaving (deactivate) do nothing, and
 * onPause, the step of each frame while the state is current, does nothing until a subclass gives
 * it work. The scene host (sceneHost) is the one the engine gives every state.
 */
public class ComponentBase extends BaseController {
    @Override
    public void init() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
        // Clearing the reference stops the state from holding the scene host after release.
        sceneHost = null;
    }
}
