/*
 * Declares a public class in app.loading that has no members of its own.
 */
package app.loading;

public class HashCodec {
}
