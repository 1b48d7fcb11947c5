/*
 * Checks that each of the two clock factories hands out a new Clock on every get(), and that
 * separately made clocks read the same system-backed elapsed time.
 */
package clock.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClockFactoryTest {

    @Test
    public void factoriesHandOutFreshClocksThatFollowTheSystemClock() {
        for (inject.Provider<Clock> factory : new inject.Provider[] {
                RealtimeClockFactory.create(), AlternateClockFactory.create()}) {
            Clock first = factory.get();
            Clock second = factory.get();
            assertNotSame(first, second);
            long before = first.elapsedRealtime();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
            // The second clock is compared with the first clock's earlier reading, so this holds
            // only if both clocks follow Robolectric's shared system clock and neither keeps its
            // own base.
            assertEquals(before + 1500, second.elapsedRealtime());
        }
    }
}
