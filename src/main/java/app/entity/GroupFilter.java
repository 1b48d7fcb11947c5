/*
 * Predicate over an effect index and a sprite group; returning false blocks that effect.
 */
package app.entity;

public interface GroupFilter {
	boolean accept(int effectIndex, SpriteGroup group);
}
