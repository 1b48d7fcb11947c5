/*
 * Declares an empty public class with no fields or methods.
 */
package display;

public class DisplayKey {
}
