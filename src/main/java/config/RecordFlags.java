/*
 * Two mutable statics with Java defaults: format version 0 and debug storage off.
 */
package config;

/**
 * Settings of the scene records: the format version of the save being read, and whether the
 * records are also copied to files.
 */
public final class RecordFlags {

    public static int formatVersion;
    public static boolean debugStorage;

    private RecordFlags() {
    }
}
