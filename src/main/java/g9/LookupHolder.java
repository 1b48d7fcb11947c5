/*
 * Declares an empty public class with no fields or methods.
 */
package g9;

public class LookupHolder {
}
