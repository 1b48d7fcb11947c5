/*
 * Declares ConfigHolder as a public class with no fields or methods.
 */
package settings;

public class ConfigHolder {
}
