/*
 * Declares SourceState as an empty public class holding no state.
 */
package source;

public class SourceState {
}
