/*
 * Declares a public class with no fields or methods at all.
 */
package rule.filter;

public class FilterRule {
}
