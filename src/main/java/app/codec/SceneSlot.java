package app.codec;

/**
 * The slot of one scene of the scene data: the name of the record made for it, once made.
 */
public class SceneSlot {
    public String name;
}
