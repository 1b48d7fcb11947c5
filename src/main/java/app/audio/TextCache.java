/*
 * Declares an empty public class that holds no state at all.
 */
package app.audio;

public class TextCache {
}
