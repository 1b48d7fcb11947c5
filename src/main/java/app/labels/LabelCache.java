/*
 * Declares an empty class with no members of its own.
 */
package app.labels;

public class LabelCache {
}
