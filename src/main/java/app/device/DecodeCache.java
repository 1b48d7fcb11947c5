/*
 * DecodeCache declares no members, so it caches nothing at all.
 */
package app.device;

public class DecodeCache {
}
