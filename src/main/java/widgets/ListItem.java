/*
 * Declares ListItem as a public class with no fields or methods.
 */
package widgets;

public class ListItem {
}
