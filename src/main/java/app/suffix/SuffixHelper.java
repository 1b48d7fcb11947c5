/*
 * Declares an empty public class with no fields or methods.
 */
package app.suffix;

public class SuffixHelper {
}
