/*
 * Declares an empty public class; it defines no members.
 */
package app.element;

public class ElementHelper {
}
