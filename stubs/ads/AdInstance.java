// Stand-in for the ad SDK's loaded ad, which the SDK shows over an activity.
package ads;

import android.app.Activity;

public interface AdInstance {
    void show(Activity activity);
}
