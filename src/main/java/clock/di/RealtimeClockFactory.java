/*
 * Supplies realtime Clock instances from ClockModule, each get building a new RealtimeClock,
 * through a static method and a lazily created singleton factory.
 */
package clock.di;

import inject.Preconditions;

import inject.Provider;

public final class RealtimeClockFactory implements Provider<Clock> {
    public static RealtimeClockFactory create() {
        return RealtimeClockFactory.RealtimeFactoryHolder.INSTANCE;
    }

    public static Clock provideClock() {
        return Preconditions.checkNotNull(ClockModule.realtimeClock(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Clock get() {
        return provideClock();
    }

    /**
     * Loaded, and the instance built, only when create runs.
     */
    private static final class RealtimeFactoryHolder {
        private static final RealtimeClockFactory INSTANCE = new RealtimeClockFactory();
    }

}
