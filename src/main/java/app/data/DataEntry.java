/*
 * DataEntry declares no fields or methods; instances carry no state.
 */
package app.data;

public class DataEntry {
}
