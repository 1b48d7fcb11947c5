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
 * The loader E3u294 is never set here. Subclasses must assign it before any load or consent call.
 */
public abstract class mOVcS7J615 implements R2J8610 {
    /**
     * Loaded ads are keyed by placement id, and show looks them up here.
     */
    protected Map<String, AdInstance> DBdA295 = new ConcurrentHashMap<>();
    protected AdInstance r6296;
    protected sBJpHpH2cF608<vsJw2Qs617> E297;
    protected AdLoader E3u294;

    public mOVcS7J615(sBJpHpH2cF608<vsJw2Qs617> errorHandler) {
        this.E297 = errorHandler;
    }

    @Override
    public void DBdA295(final Context context, String publisherId, AdRequest adRequest, AdLoadCallback adLoadCallback) {
        E3u294.loadAd(context, publisherId, adRequest, adLoadCallback);
    }

    @Override
    public void E3u294(final Context context, List<AdRequest> adRequests, AdLoadCallback adLoadCallback) {
        E3u294.loadAds(context, adRequests, adLoadCallback);
    }

    @Override
    public void r6296(final Context context, boolean isUserUnderAge, AdLoadCallback adLoadCallback) {
        E3u294.setConsent(context, isUserUnderAge, adLoadCallback);
    }

    @Override
    public void show(final Activity activity, String publisherId, final String placementId) {
        final AdInstance ad = DBdA295.get(placementId);
        // An unknown placement is reported as no ad available rather than thrown.
        if (ad == null) {
            E297.handleError(bi9sqgQwI606.A299(
                    placementId, publisherId,
                    "Could not find ad for placement '" + placementId + "'."));
            return;
        }
        // The field keeps the last ad found; the posted runnable shows the ad of its own call.
        r6296 = ad;
        // Showing always happens on the main thread.
        OgtUrsfk7h616.E3u294(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }
}
