/*
 * Declares an empty public class with no fields or methods.
 */
package panel;

public class SidePanel {
}
