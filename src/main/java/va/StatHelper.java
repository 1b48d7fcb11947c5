/*
 * Declares StatHelper as an empty public class with no behavior.
 */
package va;

public class StatHelper {
}
