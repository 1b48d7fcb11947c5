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
public interface R2J8610 {
    void DBdA295(Context context, String publisherId, AdRequest request, AdLoadCallback callback);

    void E3u294(Context context, List<AdRequest> request, AdLoadCallback callback);

    void E297(Context context, RelativeLayout layout, AdPlacement placement, int width, int height, U0gOSv611 listener);

    void A299(Context context, AdPlacement placement, YAu613 listener);

    void r6296(Context context, boolean hasConsent, AdLoadCallback callback);

    void uyzo298(Context context, AdPlacement placement, M1VhTsMiI612 listener);

    void show(Activity activity, String publisherId, String placementId);
}
