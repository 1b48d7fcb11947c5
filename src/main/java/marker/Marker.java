/*
 * Declares an empty public class with no fields or methods.
 */
package marker;

public class Marker {
}
