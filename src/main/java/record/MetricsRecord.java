/*
 * Declares an empty public class with no fields or methods.
 */
package record;

public class MetricsRecord {
}
