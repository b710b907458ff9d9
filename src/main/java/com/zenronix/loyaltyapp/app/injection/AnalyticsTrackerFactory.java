/*
 * Supplies IdentityAnalytics to Dagger. Each get() fetches a Tracker, hands it to
 * IdentityModule.provideIdentityAnalytics and rejects a null result with a NullPointerException.
 */
package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;

public final class AnalyticsTrackerFactory implements Factory<IdentityAnalytics> {
    private final IdentityModule module;
    /**
     * Resolved only inside get(), so this factory can be built before any Tracker exists.
     */
    private final Provider<Tracker> trackerProvider;

    public AnalyticsTrackerFactory(IdentityModule module, Provider<Tracker> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<IdentityAnalytics> create(IdentityModule module, Provider<Tracker> trackerProvider) {
        return new AnalyticsTrackerFactory(module, trackerProvider);
    }

    @Override
    public IdentityAnalytics get() {
        IdentityAnalytics identityAnalytics = module.provideIdentityAnalytics(trackerProvider.get());
        // A null from the module method fails here rather than later in a consumer.
        return Preconditions.checkNotNull(identityAnalytics, "Cannot return null from a non-@Nullable @Provides method");
    }
}
