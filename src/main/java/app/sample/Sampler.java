/*
 * Declares a class with no fields, methods or constructors.
 */
package app.sample;

public class Sampler {
}
