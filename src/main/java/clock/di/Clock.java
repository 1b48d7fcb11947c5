/*
 * Abstraction for reading elapsed time, so implementations can be swapped.
 */
package clock.di;

public interface Clock {

  long elapsedRealtime();
}
