/*
 * An empty class with no fields, methods or constructors.
 */
package app.bag;

public class TempBag {
}
