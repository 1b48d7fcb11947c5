package com.unity3d.scar.adapter.common;

/**
 * This listener also reports when the user earned a reward.
 */
public interface YAu613 extends Gr5nd3joT609 {
    void onAdFailedToShow(int code, String message);
    void onAdImpression();
    void onUserEarnedReward();
}
