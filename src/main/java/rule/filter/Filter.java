/*
 * An empty public class with no fields, methods or behaviour.
 */
package rule.filter;

public class Filter {
}
