/*
 * Declares the ad operations an Android app can call: loading by publisher id or as a batch,
 * banner, rewarded and interstitial loads tied to a placement, a consent setting, and showing by
 * ids.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import ads.AdPlacement;
import ads.AdRequest;
import loader.AdLoadCallback;

/**
 * This is the ad adapter contract: load single or batched requests, set consent, then show by
 * placement. Each format takes a listener type matching the callbacks it can raise.
 */
public interface AdAdapter {
    void loadAd(Context context, String publisherId, AdRequest request, AdLoadCallback callback);

    /**
     * Takes a list of requests reported to one callback, with no publisher id.
     */
    void loadAds(Context context, List<AdRequest> request, AdLoadCallback callback);

    /**
     * Only the banner load takes a layout and a width and height.
     */
    void loadBannerAd(Context context, RelativeLayout layout, AdPlacement placement, int width, int height, BannerAdListener listener);

    void loadRewardedAd(Context context, AdPlacement placement, RewardedAdListener listener);

    void setConsent(Context context, boolean hasConsent, AdLoadCallback callback);

    void loadInterstitialAd(Context context, AdPlacement placement, InterstitialAdListener listener);

    /**
     * show takes an activity rather than a context and reports to no listener.
     */
    void show(Activity activity, String publisherId, String placementId);
}
