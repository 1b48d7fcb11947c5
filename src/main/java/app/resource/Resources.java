/*
 * Declares an empty public class with only the implicit constructor.
 */
package app.resource;

public class Resources {
}
