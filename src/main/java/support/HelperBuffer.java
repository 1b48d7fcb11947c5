/*
 * HelperBuffer is an empty public class with no state or behavior.
 */
package support;

public class HelperBuffer {
}
