/*
 * An empty class: it has no state and no methods of its own.
 */
package app.graphics;

public class Palette {
}
