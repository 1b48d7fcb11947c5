package host;

/**
 * The side that hands resources to a loader through its attach hook. The game controller is the
 * host of every loader it registers.
 */
public interface Host {
}
