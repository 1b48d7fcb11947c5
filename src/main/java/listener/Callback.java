/*
 * Single-method interface that is handed one untyped result object.
 */
package listener;

/**
 * A callback that scripts name by a key; it is handed one result.
 */
public interface Callback {

    void deliver(Object result);
}
