/*
 * Declares an empty public class with no fields or methods.
 */
package eb;

public class Helper {
}
