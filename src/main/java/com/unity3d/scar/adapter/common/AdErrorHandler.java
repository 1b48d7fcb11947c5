/*
 * Generic callback bound to one AdError subtype, receiving each error of it.
 */
package com.unity3d.scar.adapter.common;

/**
 * Receives errors of one AdError subtype.
 */
public interface AdErrorHandler<T extends AdError> {
    void handleError(T error);
}
