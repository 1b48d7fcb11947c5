/*
 * Declares an empty public class; no fields, methods or behaviour are defined.
 */
package app.dispatch;

public class Texture {
}
