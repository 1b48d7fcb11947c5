package com.unity3d.scar.adapter.common;

/**
 * Reports impressions, but there is no show-failure callback.
 */
public interface U0gOSv611 extends Gr5nd3joT609 {
    void onAdImpression();
}
