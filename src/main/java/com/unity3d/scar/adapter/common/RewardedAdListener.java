/*
 * Adds show failure, impression and reward callbacks to the base ad callbacks.
 */
package com.unity3d.scar.adapter.common;

/**
 * This listener also reports when the user earned a reward.
 */
public interface RewardedAdListener extends AdListener {
    void onAdFailedToShow(int code, String message);
    void onAdImpression();
    void onUserEarnedReward();
}
