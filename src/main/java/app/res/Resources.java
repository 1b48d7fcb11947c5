/*
 * An empty class with no members of its own.
 */
package app.res;

public class Resources {
}
