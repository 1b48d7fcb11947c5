/*
 * Declares an empty class that has no fields or methods.
 */
package app.pool;

public class Pool {
}
