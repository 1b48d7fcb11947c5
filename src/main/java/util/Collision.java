/*
 * Stateless static helpers that share one Random. They cover packing ints and shorts into wider
 * values, length-prefixed array streams whose write and read halves mirror each other, mode-driven
 * compare and scale switches, and axis-aligned box tests. collides, clampRange and scaleValue
 * forward unchanged to matches, scaleInt and scaleDouble. An unknown mode byte makes the compare
 * helpers answer false and the scale helpers return the value untouched.
 */
package util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Static helpers shared by the engine: number packing, array streams, compare and scale modes,
 * random numbers and box tests.
 *
 * Compare modes (matches, collides): 0 equal, 1 not equal, 2 less, 3 less or equal, 4 greater,
 * 5 greater or equal. Mask modes (matchesMask): 0 all bits of the mask set, 1 any bit set,
 * 2 no bit set. Scale modes (scaleInt, scaleDouble and their other names): 0 the value as is,
 * 1 plus arg, 2 minus arg, 3 times arg, 4 divided by arg, 5 arg percent of the value, 6 at most
 * arg, 7 at least arg.
 */
public final class Collision {

    private static final Random random = new Random();

    private Collision() {
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Swaps reversed bounds, so randomInt(5, 3) draws from 3 to 5 just like randomInt(3, 5).
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        // The span is computed in long, so the full int range gives 2^32 instead of overflowing.
        // nextDouble is below 1, so the offset stays under the span: min 3 and max 5 give span 3
        // and offsets 0, 1 or 2.
        return min + (int) (random.nextDouble() * ((long) max - min + 1));
    }

    /** A random index into a list of the given size. */
    public static int randomIndex(int size) {
        // Random.nextInt throws IllegalArgumentException when size is zero or negative.
        return random.nextInt(size);
    }

    /** a in the high 32 bits, b in the low 32 bits. */
    public static long combine(int a, int b) {
        // Masking b stops its sign bits from filling the high half: combine(-2, -1) gives
        // 0xFFFFFFFEFFFFFFFF, and high and low return -2 and -1.
        return ((long) a << 32) | (b & 0xFFFFFFFFL);
    }

    public static int high(long value) {
        // The unsigned shift followed by the int cast returns the top 32 bits as they were, sign
        // included.
        return (int) (value >>> 32);
    }

    public static int low(long value) {
        return (int) value;
    }

    /** The slot in the high 16 bits, the count in the low 16 bits. */
    public static int packHeader(short slot, short count) {
        // The count is masked to 16 bits so a negative count cannot overwrite the slot: slot 3
        // with count -1 gives 0x0003FFFF.
        return (slot << 16) | (count & 0xFFFF);
    }

    public static short unpackSlot(int header) {
        // The arithmetic shift keeps the slot's sign: 0x0003FFFF gives 3.
        return (short) (header >> 16);
    }

    public static short unpackCount(int header) {
        // The cast keeps the low 16 bits as signed, so 0x0003FFFF gives -1.
        return (short) header;
    }

    /** An int length (-1 for null) followed by the shorts. */
    public static void writeShort(short[] values, DataOutputStream out) throws IOException {
        if (values == null) {
            // -1 marks null so readShorts can tell it apart from an empty array, which writes
            // length 0.
            out.writeInt(-1);
            return;
        }
        out.writeInt(values.length);
        for (short v : values) {
            out.writeShort(v);
        }
    }

    /** An int length (-1 for null) followed by the ints. */
    public static void writeInts(int[] values, DataOutputStream out) throws IOException {
        if (values == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(values.length);
        for (int v : values) {
            out.writeInt(v);
        }
    }

    public static short[] readShorts(DataInputStream in) throws IOException {
        int n = in.readInt();
        // Any negative length reads back as null, matching the -1 written for a null array.
        if (n < 0) {
            return null;
        }
        short[] values = new short[n];
        for (int i = 0; i < n; i++) {
            values[i] = in.readShort();
        }
        return values;
    }

    public static int[] readInts(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            return null;
        }
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = in.readInt();
        }
        return values;
    }

    /** Compares value with ref by mode (see the class comment). */
    public static boolean matches(int value, byte mode, int ref) {
        switch (mode) {
            case 0: return value == ref;
            case 1: return value != ref;
            case 2: return value < ref;
            case 3: return value <= ref;
            case 4: return value > ref;
            case 5: return value >= ref;
            // Modes outside 0 to 5 answer false instead of throwing.
            default: return false;
        }
    }

    public static boolean collides(int value, byte mode, int ref) {
        return matches(value, mode, ref);
    }

    public static boolean matchesMask(int value, byte mode, int mask) {
        switch (mode) {
            // Mode 0 needs every mask bit: value 0b0110 matches mask 0b0100 but not mask 0b1100. A
            // zero mask always passes modes 0 and 2 and never passes mode 1.
            case 0: return (value & mask) == mask;
            case 1: return (value & mask) != 0;
            case 2: return (value & mask) == 0;
            default: return false;
        }
    }

    /** Whether the point (px, py) lies in the box at (x, y) of size w by h. */
    public static boolean overlaps(int px, int py, int x, int y, int w, int h) {
        // Left and top edges are inside, right and bottom edges outside, so a box at x 0 with
        // width 10 holds x from 0 to 9; a zero or negative size holds no point.
        return px >= x && py >= y && px < x + w && py < y + h;
    }

    /** Whether two boxes, each given as x, y, width, height, overlap. */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so boxes that only share an edge do not intersect: x 0 with
        // width 10 against x 10.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static int scaleInt(int value, byte mode, int arg) {
        switch (mode) {
            case 1: return value + arg;
            case 2: return value - arg;
            // A plain int multiply, so a large product wraps around.
            case 3: return value * arg;
            // A zero divisor leaves the value unchanged instead of throwing ArithmeticException.
            case 4: return arg == 0 ? value : value / arg;
            // Multiplies in long before dividing by 100 so value times arg cannot overflow, then
            // truncates toward zero: value 7 with arg 50 gives 350 / 100 = 3.
            case 5: return (int) ((long) value * arg / 100);
            case 6: return Math.min(value, arg);
            case 7: return Math.max(value, arg);
            default: return value;
        }
    }

    public static int clampRange(int value, byte mode, int arg) {
        return scaleInt(value, mode, arg);
    }

    public static double scaleDouble(double value, byte mode, int arg) {
        switch (mode) {
            case 1: return value + arg;
            case 2: return value - arg;
            case 3: return value * arg;
            // Same zero-divisor guard as scaleInt, which keeps infinity and NaN out of the result.
            case 4: return arg == 0 ? value : value / arg;
            // No truncation here: 7 at 50 percent gives 3.5.
            case 5: return value * arg / 100;
            case 6: return Math.min(value, arg);
            case 7: return Math.max(value, arg);
            default: return value;
        }
    }

    public static double scaleValue(double value, byte mode, int arg) {
        return scaleDouble(value, mode, arg);
    }
}
