/*
 * Declares a public class with no fields or methods.
 */
package scene.core;

public class Cache {
}
