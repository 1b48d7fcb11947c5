/*
 * An empty public class: nothing is declared inside it.
 */
package rule.filter;

public class FilterChain {
}
