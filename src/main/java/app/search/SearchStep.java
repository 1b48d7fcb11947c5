/*
 * Declares an empty public class with no fields or methods.
 */
package app.search;

public class SearchStep {
}
