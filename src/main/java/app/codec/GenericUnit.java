/*
 * Adds nothing to BaseUnit; it only passes the scene manager on to it.
 */
package app.codec;

import scene.core.SceneManager;

/**
 * Unit with no item record of its own; a UnitSnapshot of kind -1 counts as the same state.
 */
public class GenericUnit extends BaseUnit {

    public GenericUnit(final SceneManager sceneManager) {
        super(sceneManager);
    }
}
