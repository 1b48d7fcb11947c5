/*
 * Declares a public class with nothing inside it: no fields, no methods.
 */
package rule.filter;

public class PartitionFilter {
}
