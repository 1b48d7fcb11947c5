/*
 * An empty class holding no state and defining no methods.
 */
package app.rule;

public class Rule {
}
