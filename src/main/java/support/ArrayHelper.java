/*
 * Declares ArrayHelper as a public class with no fields or methods.
 */
package support;

public class ArrayHelper {
}
