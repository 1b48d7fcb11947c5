/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package com.shared.runtime.support.misc;

public class Marker {
}
