/*
 * An empty public class that has no members and no behaviour.
 */
package rule.filter;

public class FilterHelper {
}
