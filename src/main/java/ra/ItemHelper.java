/*
 * Declares an empty public class with no fields or methods.
 */
package ra;

public class ItemHelper {
}
