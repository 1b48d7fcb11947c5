/*
 * Adds a show failure code and message and an impression callback to the base callbacks.
 */
package com.unity3d.scar.adapter.common;

/**
 * This listener adds show-time failure and impression callbacks.
 */
public interface InterstitialAdListener extends AdListener {
    void onAdFailedToShow(int code, String message);
    void onAdImpression();
}
