/*
 * An empty public class with no fields, methods or constructors.
 */
package app.guard;

public class Guard {
}
