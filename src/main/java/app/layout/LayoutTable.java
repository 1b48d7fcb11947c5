/*
 * Declares a class that holds no state and defines no behaviour.
 */
package app.layout;

public class LayoutTable {
}
