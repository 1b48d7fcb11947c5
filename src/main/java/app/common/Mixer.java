/*
 * Mixer declares no members; instances carry no state or behaviour.
 */
package app.common;

public class Mixer {
}
