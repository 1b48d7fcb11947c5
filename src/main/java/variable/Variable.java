/*
 * Holds one mutable int, starting at zero, behind a plain getter and setter.
 */
package variable;

/**
 * One game variable: an int that the script actions read and change.
 */
public class Variable {

	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
