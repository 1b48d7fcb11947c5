/*
 * SlotTracker is a public class with no fields, constructors or methods.
 */
package slots;

public class SlotTracker {
}
