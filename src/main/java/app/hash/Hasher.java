/*
 * An empty class whose instances have no state or behaviour.
 */
package app.hash;

public class Hasher {
}
