/*
 * SortHelper declares no members, so its instances carry no behaviour.
 */
package app.data;

public class SortHelper {
}
