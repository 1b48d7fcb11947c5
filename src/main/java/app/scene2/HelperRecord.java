/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.scene2;

public class HelperRecord {
}
