/*
 * Declares a public class with no fields, methods or state.
 */
package resource;

public class Resources {
}
