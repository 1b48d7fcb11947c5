/*
 * Declares a class that carries no state or behaviour.
 */
package app.render;

public class Tag {
}
