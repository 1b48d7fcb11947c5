/*
 * An empty class with no fields, methods or constructors.
 */
package app.anim;

public class Sprite {
}
