/*
 * Declares an empty public class that neither stores nor does anything.
 */
package app.dispatch;

public class Sink {
}
