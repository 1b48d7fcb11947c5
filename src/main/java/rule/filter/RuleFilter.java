/*
 * Declares an empty public class, separate from rules.RuleFilter.
 */
package rule.filter;

public class RuleFilter {
}
