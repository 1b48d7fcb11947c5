/*
 * Covers the common ad adapter base. Loads and consent are forwarded to the loader that a subclass
 * installs, already loaded ads are shown through posts to the main looper, and an unknown
 * placement is reported through the error handler passed to the constructor. It also covers the
 * main-thread helper's immediate and delayed posts and the pending-task counter's idle callback.
 */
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
    /**
     * The loader's calls, recorded in order, so one assertion checks both what was forwarded and
     * in what order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every error the adapter reports through the handler given to its super constructor.
     */
    private final List<BaseAdError> errors = new ArrayList<>();

    /** Plays the ad SDK's part: its adapter subclass sets the loader. */
    private class SdkAdapter extends AdAdapterBase {
        SdkAdapter() {
            // errors::add is the error handler, so reported errors land in the test's list.
            super(errors::add);
            // The base adapter forwards loadAd, loadAds and setConsent to this adLoader field,
            // which the subclass must set.
            adLoader = new AdLoader() {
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

        /**
         * Empty bodies: these tests drive only loading, consent and showing.
         */
        public void loadBannerAd(Context c, RelativeLayout l, AdPlacement p, int w, int h, BannerAdListener x) {
        }

        public void loadRewardedAd(Context c, AdPlacement p, RewardedAdListener x) {
        }

        public void loadInterstitialAd(Context c, AdPlacement p, InterstitialAdListener x) {
        }
    }

    @Test
    public void loadsAndConsentGoThroughTheLoader() {
        SdkAdapter adapter = new SdkAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Null callbacks are passed; the fake loader never calls them.
        adapter.loadAd(activity, "pub", new AdRequest(), null);
        adapter.loadAds(activity, Arrays.asList(new AdRequest(), new AdRequest()), null);
        adapter.setConsent(activity, true, null);
        assertEquals(Arrays.asList("load pub", "loadAll 2", "consent true"), calls);
    }

    @Test
    public void showsEachLoadedAdOnTheMainThreadAndReportsAnUnknownPlacement() {
        SdkAdapter adapter = new SdkAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> shown = new ArrayList<>();
        AdInstance top = a -> shown.addAll(Arrays.asList("top", a));
        AdInstance inter = a -> shown.addAll(Arrays.asList("inter", a));
        // loadedAds is keyed by placement id; the test puts instances in directly instead of
        // loading them.
        adapter.loadedAds.put("top", top);
        adapter.loadedAds.put("inter", inter);
        // With the main looper paused, posted work waits. The empty list at the next check proves
        // that show posts and does not call the ad inline.
        shadowOf(Looper.getMainLooper()).pause();
        adapter.show(activity, "pub", "top");
        adapter.show(activity, "pub", "inter");
        assertTrue(shown.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Both shows run in the order they were posted, and each ad receives the activity.
        assertEquals(Arrays.asList("top", activity, "inter", activity), shown);

        // No idle follows this call, yet the error is already in the list, so an unknown placement
        // is reported synchronously.
        adapter.show(activity, "pub", "nowhere");
        BaseAdError error = errors.get(0);
        assertEquals("GMA", error.getDomain());
        assertSame(AdErrorCategory.NO_AD_ERROR, error.getErrorCategory());
        assertEquals("Could not find ad for placement 'nowhere'.", error.getDescription());
        // The error arguments are, in order, the placement id, the publisher id and the
        // description.
        assertArrayEquals(new Object[] {"nowhere", "pub", error.getDescription()}, error.getErrorArguments());
    }

    @Test
    public void postsToTheMainLooperAfterTheDelay() {
        shadowOf(Looper.getMainLooper()).pause();
        List<String> ran = new ArrayList<>();
        MainThread.runAfter(() -> ran.add("late"), 1000);
        MainThread.runLater(() -> ran.add("now"));
        // idle() runs only tasks that are already due, so the task posted with a 1000 ms delay is
        // still waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now"), ran);
        // Advancing the looper clock by the full 1000 ms makes the delayed task due, and it runs
        // after the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("now", "late"), ran);
    }

    @Test
    public void pendingCounterRunsItsCallbackWhenNothingIsLeft() {
        // The idle callback fires only when the started count falls back to zero. Registering it
        // while two tasks are pending does not run it.
        PendingTaskCounter pending = new PendingTaskCounter();
        int[] runs = {0};
        pending.taskStarted();
        pending.taskStarted();
        pending.whenIdle(() -> runs[0]++);
        assertEquals(0, runs[0]);
        pending.taskFinished();
        assertEquals(0, runs[0]);
        pending.taskFinished();
        // Two starts and two finishes give exactly one run: it fires when the count drops from 1
        // to 0, not on the first finish.
        assertEquals(1, runs[0]);
    }
}
