/*
 * An empty public class: no fields, no methods, no state.
 */
package rule.filter;

public class TagRule {
}
