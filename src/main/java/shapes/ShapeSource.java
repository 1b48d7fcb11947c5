/*
 * ShapeSource is an empty public class with no state and no behavior.
 */
package shapes;

public class ShapeSource {
}
