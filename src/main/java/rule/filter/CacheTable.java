/*
 * Declares a public class that has no members and holds no state.
 */
package rule.filter;

public class CacheTable {
}
