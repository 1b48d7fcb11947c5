/*
 * Declares an empty public class, separate from rule.filter.RuleFilter.
 */
package rules;

public class RuleFilter {
}
