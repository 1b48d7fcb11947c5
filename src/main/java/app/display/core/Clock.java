/*
 * Declares an empty public class holding no fields or methods.
 */
package app.display.core;

public class Clock {
}
