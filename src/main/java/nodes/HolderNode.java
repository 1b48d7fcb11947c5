/*
 * Declares an empty public class with no fields or methods.
 */
package nodes;

public class HolderNode {
}
