/*
 * Declares an empty public class with no fields or methods.
 */
package ga;

public class SceneLoader {
}
