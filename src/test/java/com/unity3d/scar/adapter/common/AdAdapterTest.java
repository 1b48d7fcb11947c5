package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdInstance;
import ads.AdPlacement;
import ads.AdRequest;
import loader.AdLoadCallback;
import loader.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
    private final List<String> calls = new ArrayList<>();
    private final List<vsJw2Qs617> errors = new ArrayList<>();

    /** Plays the ad SDK's part: its adapter subclass sets the loader. */
    private class SdkAdapter extends mOVcS7J615 {
        SdkAdapter() {
            super(errors::add);
            E3u294 = new AdLoader() {
                public void loadAd(Context c, String publisherId, AdRequest r, AdLoadCallback cb) {
                    calls.add("load " + publisherId);
                }

                public void loadAds(Context c, List<AdRequest> rs, AdLoadCallback cb) {
                    calls.add("loadAll " + rs.size());
                }

                public void setConsent(Context c, boolean consent, AdLoadCallback cb) {
                    calls.add("consent " + consent);
                }
            };
        }

        public void E297(Context c, RelativeLayout l, AdPlacement p, int w, int h, U0gOSv611 x) {
        }

        public void A299(Context c, AdPlacement p, YAu613 x) {
        }

        public void uyzo298(Context c, AdPlacement p, M1VhTsMiI612 x) {
        }
    }

    @Test
    public void loadsAndConsentGoThroughTheLoader() {
        SdkAdapter adapter = new SdkAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        adapter.DBdA295(activity, "pub", new AdRequest(), null);
        adapter.E3u294(activity, Arrays.asList(new AdRequest(), new AdRequest()), null);
        adapter.r6296(activity, true, null);
        assertEquals(Arrays.asList("load pub", "loadAll 2", "consent true"), calls);
    }

    @Test
    public void showsEachLoadedAdOnTheMainThreadAndReportsAnUnknownPlacement() {
        SdkAdapter adapter = new SdkAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> shown = new ArrayList<>();
        AdInstance top = a -> shown.addAll(Arrays.asList("top", a));
        AdInstance inter = a -> shown.addAll(Arrays.asList("inter", a));
        adapter.DBdA295.put("top", top);
        adapter.DBdA295.put("inter", inter);
        shadowOf(Looper.getMainLooper()).pause();
        adapter.show(activity, "pub", "top");
        adapter.show(activity, "pub", "inter");
        assertTrue(shown.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("top", activity, "inter", activity), shown);

        adapter.show(activity, "pub", "nowhere");
        vsJw2Qs617 error = errors.get(0);
        assertEquals("GMA", error.getDomain());
        assertSame(wPDR607.NO_AD_ERROR, error.getErrorCategory());
        assertEquals("Could not find ad for placement 'nowhere'.", error.getDescription());
        assertArrayEquals(new Object[] {"nowhere", "pub", error.getDescription()}, error.getErrorArguments());
    }

    @Test
    public void postsToTheMainLooperAfterTheDelay() {
        shadowOf(Looper.getMainLooper()).pause();
        List<String> ran = new ArrayList<>();
        OgtUrsfk7h616.DBdA295(() -> ran.add("late"), 1000);
        OgtUrsfk7h616.E3u294(() -> ran.add("now"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("now", "late"), ran);
    }

    @Test
    public void pendingCounterRunsItsCallbackWhenNothingIsLeft() {
        bvWSLCn1o605 pending = new bvWSLCn1o605();
        int[] runs = {0};
        pending.E3u294();
        pending.E3u294();
        pending.r6296(() -> runs[0]++);
        assertEquals(0, runs[0]);
        pending.DBdA295();
        assertEquals(0, runs[0]);
        pending.DBdA295();
        assertEquals(1, runs[0]);
    }
}
