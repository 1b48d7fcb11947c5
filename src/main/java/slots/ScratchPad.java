/*
 * Declares ScratchPad as a public class that has no members at all.
 */
package slots;

public class ScratchPad {
}
