/*
 * An empty public class: it has no fields and no methods.
 */
package rule.filter;

public class BucketBuffer {
}
