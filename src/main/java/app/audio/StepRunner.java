/*
 * Keeps one static byte that any caller can set or read; it starts at 0, and the private
 * constructor prevents instances.
 */
package app.audio;

/**
 * The run state of the item steps: ItemConfig sets it to 1 when its item asks the script to go on
 * after the item is shown.
 */
public final class StepRunner {

	private static byte state;

	private StepRunner() {
	}

	public static void setState(byte newState) {
		state = newState;
	}

	public static byte getState() {
		return state;
	}
}
