/*
 * Supplies the WelcomeConfig to Dagger. Each get() fetches a Tracker and lets
 * WelcomeModule.provideWelcome build the page list and analytics around it.
 */
package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;

public final class WelcomeFactory implements Factory<WelcomeConfig> {
    private final WelcomeModule module;
    /**
     * A Provider, so no Tracker is needed until get() runs.
     */
    private final Provider<Tracker> trackerProvider;

    public WelcomeFactory(WelcomeModule module, Provider<Tracker> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<WelcomeConfig> create(WelcomeModule module,
                                  Provider<Tracker> trackerProvider) {
        return new WelcomeFactory(module, trackerProvider);
    }

    @Override
    public WelcomeConfig get() {
        // WelcomeModule builds a new config on every call, so each get() returns a distinct
        // WelcomeConfig.
        WelcomeConfig welcome = module.provideWelcome(trackerProvider.get());
        return Preconditions.checkNotNull(welcome, "Cannot return null from a non-@Nullable @Provides method");
    }
}
