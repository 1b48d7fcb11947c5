/*
 * Gathers static bit tests and int value arithmetic that script elements use to read or update a
 * node's value slots. Every int operation goes through the double combine, and apply truncates
 * that result back to int. Reads and writes first check the value kind and the node, so kind 0 or
 * a null node reads 0 and writes nothing. A write reads the slot's current value, combines it with
 * the given value and stores the result in the same slot.
 */
package app.flags;

import app.codec.ReadBuffer;
import util.Collision;

/**
 * Static helpers for flag bits and for the values that script elements read and write.
 *
 * Value operations (apply, combine, computeValue): 0 set to a, 1 add a, 2 subtract a, 3 multiply
 * by a, 4 divide by a, 5 remainder of a, 6 a random number from a to b, 7 at most a, 8 at least a.
 * An unknown operation keeps the current value.
 *
 * Value kinds (the byte before the index in sampleInt, lookup, setInfo, ...): 0 no value (nothing is
 * read or written, see isEmpty), 1 the node's value slot index (ReadBuffer.getValue/setValue).
 * Values are ints; a double is rounded when it is written.
 */
public final class Flags {

    private Flags() {
    }

    /**
     * Any shared bit counts: bits 6 with mask 3 share bit 1, so the result is true.
     */
    public static boolean hasFlag(short bits, int mask) {
        return (bits & mask) != 0;
    }

    public static boolean hasBit(short bits, int mask) {
        return hasFlag(bits, mask);
    }

    public static boolean isSet(short bits, int mask) {
        return hasFlag(bits, mask);
    }

    /**
     * The (double) cast picks the double overload of combine, so apply and the int combine don't
     * call each other endlessly; the cast back truncates toward zero, so op 4 on 7 by 2 gives 3.
     */
    public static int apply(byte op, int current, int a, int b) {
        return (int) combine(op, (double) current, a, b);
    }

    public static int combine(byte op, int current, int a, int b) {
        return apply(op, current, a, b);
    }

    /** apply on a double value (a speed, for example). */
    public static double combine(byte op, double current, int a, int b) {
        switch (op) {
            case 0: return a;
            case 1: return current + a;
            case 2: return current - a;
            case 3: return current * a;
            // A zero divisor leaves the value unchanged instead of giving Infinity or NaN.
            case 4: return a == 0 ? current : current / a;
            case 5: return a == 0 ? current : current % a;
            case 6: return Collision.randomInt(a, b);
            case 7: return Math.min(current, a);
            case 8: return Math.max(current, a);
            default: return current;
        }
    }

    public static int computeValue(byte op, int current, int a, int b) {
        return apply(op, current, a, b);
    }

    /** Whether the value kind addresses no value, so no node is needed for it. */
    public static boolean isEmpty(byte kind) {
        return kind == 0;
    }

    /**
     * Any non-zero kind reads the slot, and only the low 8 bits of index reach the node: index 300
     * reads slot 44.
     */
    public static int sampleInt(ReadBuffer node, byte kind, short index) {
        if (isEmpty(kind) || node == null) {
            return 0;
        }
        return node.getValue((byte) index);
    }

    public static int lookup(ReadBuffer node, byte kind, short index) {
        return sampleInt(node, kind, index);
    }

    /** The value as a double, or NaN when it is an int (all values are, see the class comment). */
    public static double sampleDouble(ReadBuffer node, byte kind, short index) {
        return Double.NaN;
    }

    /** Combines the stored value with value by op and stores the result. */
    public static void setInfo(ReadBuffer node, byte kind, short index, int value, byte op) {
        if (isEmpty(kind) || node == null) {
            return;
        }
        // value is passed as both bounds, so op 6 picks from value to value; op 1 on a stored 5
        // with value 3 stores 8.
        node.setValue((byte) index, apply(op, node.getValue((byte) index), value, value));
    }

    public static void writeInt(ReadBuffer node, byte kind, short index, int value, byte op) {
        setInfo(node, kind, index, value, op);
    }

    public static void setValue(ReadBuffer node, byte kind, short index, double value, byte op) {
        // Math.round rounds halves upward, so 2.5 writes 3 and -2.5 writes -2.
        setInfo(node, kind, index, (int) Math.round(value), op);
    }

    public static void writeDouble(ReadBuffer node, byte kind, short index, double value, byte op) {
        setValue(node, kind, index, value, op);
    }

    /** Text for display: a missing text is empty. */
    public static String format(String text) {
        return text == null ? "" : text;
    }
}
