/*
 * ShapeSource declares no fields or methods, so it keeps no state.
 */
package app.common;

public class ShapeSource {
}
