/*
 * Declares an empty class with no fields or methods.
 */
package app.record;

public class OwnerRecord {
}
