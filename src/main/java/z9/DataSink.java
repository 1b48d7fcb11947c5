/*
 * Declares DataSink as a public class that has no members.
 */
package z9;

public class DataSink {
}
