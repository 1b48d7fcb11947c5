/*
 * Holds one fixed integer ID, a compile-time constant that javac inlines into each reader.
 */
package app.resids;

public final class BoolIds {
    public static final int BOOL_1 = 2130968576;
}
