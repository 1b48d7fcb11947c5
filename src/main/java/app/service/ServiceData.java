/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package app.service;

public class ServiceData {
}
