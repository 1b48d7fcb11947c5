/*
 * Declares an empty class with no fields and no methods.
 */
package app.graphics;

public class Builder {
}
