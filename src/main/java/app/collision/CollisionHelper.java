/*
 * CollisionHelper declares no fields or methods, so it holds no state.
 */
package app.collision;

public class CollisionHelper {
}
