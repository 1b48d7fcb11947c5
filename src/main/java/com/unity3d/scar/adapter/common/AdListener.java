/*
 * Callback set covering an ad's load result, its opening, its clicks and its closing.
 */
package com.unity3d.scar.adapter.common;

/**
 * These are the base callbacks for every ad listener. Code and message describe a failed load.
 */
public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code, String message);
    void onAdOpened();
    void onAdClicked();
    void onAdClosed();
}
