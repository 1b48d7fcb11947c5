package app.codec;

/**
 * The slot of one scene of the scene data (SceneManager sizes the slots from the scene file).
 */
public class SceneSlot {
}
