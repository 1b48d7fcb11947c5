/*
 * Supplies alternate Clock instances from ClockModule, each get building a new one, through a
 * static method and a lazily created singleton factory.
 */
package clock.di;

import inject.Preconditions;

import inject.Provider;

public final class AlternateClockFactory implements Provider<Clock> {

    public static Clock provideClock() {
        return Preconditions.checkNotNull(ClockModule.alternateClock(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AlternateClockFactory create() {
        return AlternateClockFactory.AlternateFactoryHolder.INSTANCE;
    }

    @Override
    public Clock get() {
        return provideClock();
    }

    /**
     * Holder defers creating the instance until create first runs, relying on class
     * initialization.
     */
    private static final class AlternateFactoryHolder {
        private static final AlternateClockFactory INSTANCE = new AlternateClockFactory();
    }

}
