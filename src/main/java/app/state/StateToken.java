/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.state;

public class StateToken {
}
