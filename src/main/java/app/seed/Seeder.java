/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.seed;

public class Seeder {
}
