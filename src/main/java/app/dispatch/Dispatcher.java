/*
 * Declares an empty public class that carries no state or logic.
 */
package app.dispatch;

public class Dispatcher {
}
