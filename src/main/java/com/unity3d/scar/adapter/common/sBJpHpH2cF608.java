package com.unity3d.scar.adapter.common;

/**
 * Receives errors of one NPLTUp614 subtype.
 */
public interface sBJpHpH2cF608<T extends NPLTUp614> {
    void handleError(T error);
}
