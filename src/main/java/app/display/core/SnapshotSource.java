/*
 * Declares an empty public class that provides no data.
 */
package app.display.core;

public class SnapshotSource {
}
