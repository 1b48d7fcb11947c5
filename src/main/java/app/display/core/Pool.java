/*
 * Declares an empty public class with no pooling or other logic.
 */
package app.display.core;

public class Pool {
}
