/*
 * Extends the base ad callbacks with one impression callback.
 */
package com.unity3d.scar.adapter.common;

/**
 * Reports impressions, but there is no show-failure callback.
 */
public interface BannerAdListener extends AdListener {
    void onAdImpression();
}
