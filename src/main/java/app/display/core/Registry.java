/*
 * Declares an empty public class with no entries or methods.
 */
package app.display.core;

public class Registry {
}
