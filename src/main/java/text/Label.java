/*
 * Label is an empty public class declaring no state or behavior.
 */
package text;

public class Label {
}
