/*
 * Declares an empty public class that holds no state at all.
 */
package app.cache;

public class ShapeCache {
}
