/*
 * Declares an empty interface, with no methods, that other types can implement or reference.
 */
package com.unity3d.scar.adapter.common;

public interface AdError {
}
