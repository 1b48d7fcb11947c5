/*
 * Declares an empty public class with no fields or methods.
 */
package handler;

public class HandlerState {
}
