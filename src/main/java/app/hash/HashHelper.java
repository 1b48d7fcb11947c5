/*
 * Declares a class with no fields and no methods.
 */
package app.hash;

public class HashHelper {
}
