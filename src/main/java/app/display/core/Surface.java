/*
 * Declares an empty public class; it does no drawing or storing.
 */
package app.display.core;

public class Surface {
}
