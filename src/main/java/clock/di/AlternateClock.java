/*
 * Supplies elapsed time to Clock callers from the Android uptime counter.
 */
package clock.di;

import android.os.SystemClock;

public class AlternateClock implements Clock {

  @Override
  public long elapsedRealtime() {
    // Milliseconds since boot, not counting deep sleep.
    return SystemClock.uptimeMillis();
  }
}
