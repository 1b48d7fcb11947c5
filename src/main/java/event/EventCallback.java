/*
 * Declares an empty public interface with no methods.
 */
package event;

public interface EventCallback {
}
