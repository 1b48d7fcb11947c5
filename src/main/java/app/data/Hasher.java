/*
 * Hasher declares no fields or methods, so it computes nothing.
 */
package app.data;

public class Hasher {
}
