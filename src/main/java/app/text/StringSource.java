/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.text;

public class StringSource {
}
