/*
 * Generic single-method interface whose get returns a T.
 */
package inject;

/**
 * Supplies instances of T; the factories of the injection modules implement it.
 */
public interface Provider<T> {

    T get();
}
