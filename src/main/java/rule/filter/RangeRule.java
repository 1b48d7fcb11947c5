/*
 * An empty public class, separate from the class of the same name in rules.
 */
package rule.filter;

public class RangeRule {
}
