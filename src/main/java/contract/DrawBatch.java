package contract;

/**
 * Marks a record the game saves.
 */
public interface DrawBatch {
}
