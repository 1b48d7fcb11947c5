/*
 * Six error categories, one for each GmaAdError factory method.
 */
package com.unity3d.scar.adapter.common;

/**
 * The categories of the adapter's errors.
 */
public enum AdErrorCategory {
    NO_AD_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_SHOW_ERROR,
    AD_NOT_LOADED_ERROR,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SIGNALS_ERROR
}
