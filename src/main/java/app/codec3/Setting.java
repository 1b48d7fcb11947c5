/*
 * Adds a short value to a loadable. The int overload narrows by cast, so 40000 is stored as
 * -25536.
 */
package app.codec3;

/**
 * A value among the game's loadables that script procedures rewrite: a stat definition's value
 * (GameData.getStatDefs), the one that the saves keep.
 */
public interface Setting extends Loadable {

	short getValue();

	void setValue(short value);

	/** A rewritten value is kept as the definition's short. */
	default void setValue(int value) {
		setValue((short) value);
	}
}
