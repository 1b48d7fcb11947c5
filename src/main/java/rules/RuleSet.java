/*
 * An empty public class that declares no fields or methods.
 */
package rules;

public class RuleSet {
}
