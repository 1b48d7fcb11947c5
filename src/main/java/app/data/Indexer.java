/*
 * Indexer declares no members; its instances keep no state at all.
 */
package app.data;

public class Indexer {
}
