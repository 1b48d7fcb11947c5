/*
 * Declares TextHelper as a public class that has no members.
 */
package text;

public class TextHelper {
}
