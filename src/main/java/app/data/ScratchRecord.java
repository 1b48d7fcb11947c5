/*
 * ScratchRecord declares no fields or methods, so it stores nothing.
 */
package app.data;

public class ScratchRecord {
}
