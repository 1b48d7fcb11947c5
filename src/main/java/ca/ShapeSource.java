package ca;

/**
 * The shape resources handed to the scenes.
 */
public class ShapeSource {
}
