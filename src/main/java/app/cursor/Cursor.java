/*
 * Cursor declares no members; its instances carry no state or behaviour.
 */
package app.cursor;

public class Cursor {
}
