/*
 * Declares an empty public class; it defines no hashing or other methods.
 */
package app.display.core;

public class Hasher {
}
