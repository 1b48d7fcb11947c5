/*
 * Final class with no members, holding no constants or state.
 */
package app.codec;

public final class Constants {
}
