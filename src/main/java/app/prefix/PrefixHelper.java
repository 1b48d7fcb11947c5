/*
 * An empty public class with no behaviour.
 */
package app.prefix;

public class PrefixHelper {
}
