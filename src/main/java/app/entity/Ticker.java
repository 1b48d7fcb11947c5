/*
 * Declares a public class in app.entity that has no members of its own.
 */
package app.entity;

public class Ticker {
}
