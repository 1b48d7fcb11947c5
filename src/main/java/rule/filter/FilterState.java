/*
 * Declares a public class that holds no fields and defines no methods.
 */
package rule.filter;

public class FilterState {
}
