/*
 * Single-method contract giving a boolean verdict for two RecordEntry values.
 */
package app.codec;

import app.codec3.RecordEntry;

public interface RecordComparator {
    boolean compare(RecordEntry record1, RecordEntry record2);
}
