/*
 * An empty public class, separate from rule.filter.RangeRule.
 */
package rules;

public class RangeRule {
}
