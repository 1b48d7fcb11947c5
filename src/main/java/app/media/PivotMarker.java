/*
 * Declares a public class in app.media with an empty body and no members.
 */
package app.media;

public class PivotMarker {
}
