package app.codec3;

/**
 * One entry of a record table, as compared by app.codec.RecordComparator.
 */
public class RecordEntry {
}
