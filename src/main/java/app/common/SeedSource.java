/*
 * SeedSource declares no members; instances hold nothing and do nothing.
 */
package app.common;

public class SeedSource {
}
