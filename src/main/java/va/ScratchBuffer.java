/*
 * ScratchBuffer is a public class with no fields, constructors or methods.
 */
package va;

public class ScratchBuffer {
}
