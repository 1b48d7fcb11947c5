/*
 * Forwards loading and consent straight to the adLoader field and shows loaded ads by placement
 * id. show looks the ad up in loadedAds and reports an unknown placement through adErrorHandler.
 * Otherwise it records the ad as currentAd and posts the ad's show call to the main thread, so the
 * ad is shown after show has returned. Nothing here puts ads into loadedAds or removes them.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdInstance;
import ads.AdRequest;
import loader.AdLoadCallback;
import loader.AdLoader;

/**
 * The adLoader is never set here. Subclasses must assign it before any load or consent call.
 */
public abstract class AdAdapterBase implements AdAdapter {
    /**
     * Loaded ads are keyed by placement id, and show looks them up here.
     */
    protected Map<String, AdInstance> loadedAds = new ConcurrentHashMap<>();
    /**
     * Written on the caller's thread before the posted show runs; nothing here reads it.
     */
    protected AdInstance currentAd;
    protected AdErrorHandler<BaseAdError> adErrorHandler;
    protected AdLoader adLoader;

    public AdAdapterBase(AdErrorHandler<BaseAdError> errorHandler) {
        this.adErrorHandler = errorHandler;
    }

    @Override
    public void loadAd(final Context context, String publisherId, AdRequest adRequest, AdLoadCallback adLoadCallback) {
        adLoader.loadAd(context, publisherId, adRequest, adLoadCallback);
    }

    @Override
    public void loadAds(final Context context, List<AdRequest> adRequests, AdLoadCallback adLoadCallback) {
        adLoader.loadAds(context, adRequests, adLoadCallback);
    }

    @Override
    public void setConsent(final Context context, boolean isUserUnderAge, AdLoadCallback adLoadCallback) {
        adLoader.setConsent(context, isUserUnderAge, adLoadCallback);
    }

    @Override
    public void show(final Activity activity, String publisherId, final String placementId) {
        // ConcurrentHashMap rejects null keys, so a null placementId throws NullPointerException
        // instead of reaching the error path below.
        final AdInstance ad = loadedAds.get(placementId);
        // An unknown placement is reported as no ad available rather than thrown.
        if (ad == null) {
            // The handler gets placement id, publisher id and this same message as the error's
            // arguments, and nothing is posted.
            adErrorHandler.handleError(GmaAdError.noAdError(
                    placementId, publisherId,
                    "Could not find ad for placement '" + placementId + "'."));
            return;
        }
        // The field keeps the last ad found; the posted runnable shows the ad of its own call.
        currentAd = ad;
        // Showing always happens on the main thread.
        MainThread.runLater(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }
}
