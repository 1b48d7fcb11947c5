/*
 * KeyHelper declares no fields or methods, so instances carry no state.
 */
package app.common;

public class KeyHelper {
}
