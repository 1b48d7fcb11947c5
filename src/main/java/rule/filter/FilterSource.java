/*
 * An empty public class: it declares no state and no operations.
 */
package rule.filter;

public class FilterSource {
}
