/*
 * Declares an empty public class with no fields or methods.
 */
package parts;

public class CacheHolder {
}
