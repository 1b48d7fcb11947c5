// Stand-in for the ad SDK's loader, which the SDK's adapter subclass supplies.
package loader;

import android.content.Context;

import java.util.List;

import ads.AdRequest;

public interface AdLoader {
    void loadAd(Context context, String publisherId, AdRequest request, AdLoadCallback callback);

    void loadAds(Context context, List<AdRequest> requests, AdLoadCallback callback);

    void setConsent(Context context, boolean consent, AdLoadCallback callback);
}
