/*
 * Declares an empty public class; it defines no fields or methods.
 */
package app.dispatch;

public class EffectCursor {
}
