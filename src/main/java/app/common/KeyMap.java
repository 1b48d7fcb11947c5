/*
 * KeyMap declares no members; its instances hold nothing and do nothing.
 */
package app.common;

public class KeyMap {
}
