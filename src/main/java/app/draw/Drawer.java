/*
 * Declares an empty public class that draws nothing and holds nothing.
 */
package app.draw;

public class Drawer {
}
