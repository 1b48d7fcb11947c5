/*
 * Declares a class with no members of its own.
 */
package app.payload;

public class Payload {
}
