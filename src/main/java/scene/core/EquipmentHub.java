/*
 * A shared instance, created on first request, maps each type to a running total; a type that was
 * never added reads as 0.
 */
package scene.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared equipment store: how many pieces of each equipment type the player holds.
 */
public final class EquipmentHub {

	private static EquipmentHub instance;

	private final Map<Short, Integer> counts = new HashMap<>();

	public static EquipmentHub getInstance() {
		if (instance == null) {
			instance = new EquipmentHub();
		}
		return instance;
	}

	/**
	 * Adds count pieces of type; a negative count takes pieces away.
	 */
	public void addEquipment(short type, short count) {
		Integer held = counts.get(type);
		// Totals can go negative and nothing clamps them: adding -3 to 2 stores -1.
		counts.put(type, (held != null ? held : 0) + count);
	}

	public int getCount(short type) {
		Integer held = counts.get(type);
		return held != null ? held : 0;
	}
}
