/*
 * A static helper that cannot be instantiated; it forwards one mode, a current value and a single
 * operand to Flags.apply and returns its result.
 */
package calc;

import app.flags.Flags;

/**
 * Arithmetic of the value packets: op mode applied to a current value with one operand.
 */
public final class Operations {

	private Operations() {
	}

	/**
	 * The value after op mode with operand value, by the modes of Flags.apply (the operand serves as
	 * both of its operands).
	 */
	public static int apply(byte mode, int current, int value) {
		return Flags.apply(mode, current, value, value);
	}
}
