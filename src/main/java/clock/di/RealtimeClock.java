/*
 * Clock reporting Android's milliseconds since boot, including deep sleep time.
 */
package clock.di;

import android.os.SystemClock;

public class RealtimeClock implements Clock {

  @Override
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }
}
