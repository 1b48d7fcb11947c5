/*
 * Declares an empty public class with no fields or methods.
 */
package app.service;

public class ServiceWrapper {
}
