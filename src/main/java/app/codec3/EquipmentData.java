/*
 * Holds one equipment piece's level and the int stat values worked out from one curve row per
 * property. The template entry gets only its level from read. build then copies that level into a
 * new piece and computes clamped values for it. initialize can also shift the level and recompute
 * every value, replacing the old array.
 */
package app.codec3;

import java.io.DataInputStream;

/**
 * The stat values of one equipment piece. The equipment's own entry is the template read with the
 * equipment; create() builds the pieces from it. Each value is the equipment's level curve for
 * that property (a PropertyTable row of 6 floats) at the piece's level.
 */
public class EquipmentData {

	private Equipment equipment;

	// false for the equipment's template entry, true for a piece built from it
	private boolean built;

	private short level;

	private int[] propertyDatas;

	public EquipmentData(Equipment equipment, boolean built) {
		this.equipment = equipment;
		this.built = built;
	}

	/**
	 * Layout: short level, the level the pieces start at.
	 */
	public void read(DataInputStream in) throws Exception {
		level = in.readShort();
	}

	/**
	 * Adds levels to the current level and works out every property at the result. With clamp set
	 * each value is held within the row's minimum [4] and maximum [5], as PropertyTable does.
	 */
	public void initialize(int addedLevels, float[][] tables, boolean clamp) {
		// The sum is cast back to a short, so a level past 32767 wraps to a negative one.
		level = (short) (level + addedLevels);
		// There is one value per table row and the order follows the rows, so index i in
		// getPropertyDatas matches tables[i].
		propertyDatas = new int[tables.length];

		for (int i = 0; i < tables.length; i++) {
			int value = PropertyTable.evaluateCubic(level, tables[i]);

			if (clamp) {
				// The float bounds are truncated to int first. Example: a minimum of 3.0 and a
				// maximum of 10.0 turn a curve value of 12 into 10, and a value of -1 into 3.
				value = Math.max((int) tables[i][4], value);
				value = Math.min((int) tables[i][5], value);
			}

			propertyDatas[i] = value;
		}
	}

	/**
	 * A new piece at this entry's level, its values worked out from the tables.
	 */
	public EquipmentData build(float[][] tables) {
		// The piece keeps the same equipment reference but gets its own values array, and
		// initialize with 0 keeps the copied level unchanged.
		EquipmentData piece = new EquipmentData(equipment, true);
		piece.level = level;
		piece.initialize(0, tables, true);
		return piece;
	}

	public int[] getPropertyDatas() {
		return propertyDatas;
	}

	public void release() {
		equipment = null;
		propertyDatas = null;
	}
}
