/*
 * Declares a public class without fields or methods, so it holds nothing.
 */
package rule.filter;

public class FilterCursor {
}
