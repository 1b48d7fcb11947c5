/*
 * Declares an empty public class with no fields or methods.
 */
package pa;

public class MatchHelper {
}
