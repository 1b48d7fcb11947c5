/*
 * Declares a public class with no members, state or behaviour.
 */
package rule.filter;

public class SortHelper {
}
