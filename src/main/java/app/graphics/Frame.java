package app.graphics;

/**
 * A key frame that an animation controller blends from or toward.
 */
public class Frame {
}
