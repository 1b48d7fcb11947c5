/*
 * Declares an empty public class with no fields or methods.
 */
package build;

public class Builder {
}
