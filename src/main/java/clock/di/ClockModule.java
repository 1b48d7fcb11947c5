/*
 * Creates a fresh Clock of either implementation on every call.
 */
package clock.di;

public abstract class ClockModule {

  static Clock realtimeClock() {

    return new RealtimeClock();
  }

  static Clock alternateClock() {
    return new AlternateClock();
  }
}
