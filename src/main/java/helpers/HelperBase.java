/*
 * Declares an empty public class with no fields or methods.
 */
package helpers;

public class HelperBase {
}
