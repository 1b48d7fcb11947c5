/*
 * An empty class with no fields, methods or declared constructors.
 */
package app.paths;

public class PathResolver {
}
