/*
 * Declares a public class in app.loading with an empty body and no members.
 */
package app.loading;

public class Loader {
}
