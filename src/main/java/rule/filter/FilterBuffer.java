/*
 * Declares a public class with no members; it stores nothing.
 */
package rule.filter;

public class FilterBuffer {
}
