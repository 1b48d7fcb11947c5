package com.unity3d.scar.adapter.common;

/**
 * This listener adds show-time failure and impression callbacks.
 */
public interface M1VhTsMiI612 extends Gr5nd3joT609 {
    void onAdFailedToShow(int code, String message);
    void onAdImpression();
}
