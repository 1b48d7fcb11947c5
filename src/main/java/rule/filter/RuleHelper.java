/*
 * An empty public class that has no fields and no methods.
 */
package rule.filter;

public class RuleHelper {
}
