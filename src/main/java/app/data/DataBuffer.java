/*
 * DataBuffer declares no members, so its instances hold no data.
 */
package app.data;

public class DataBuffer {
}
