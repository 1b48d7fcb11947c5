/*
 * Declares an empty public class that holds no state at all.
 */
package app.codec;

public class IndexHelper {
}
