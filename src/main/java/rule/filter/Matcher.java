/*
 * An empty public class with no members or behaviour.
 */
package rule.filter;

public class Matcher {
}
