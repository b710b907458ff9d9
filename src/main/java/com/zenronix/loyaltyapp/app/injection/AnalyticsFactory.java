/*
 * Supplies AppLinkingAnalytics to Dagger by passing a Tracker from its provider to
 * AppModule.provideAnalytics.
 */
package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import shared.loyalty.core.common.analytics.api.AppLinkingAnalytics;

public final class AnalyticsFactory implements Factory<AppLinkingAnalytics> {
    private final AppModule module;
    /**
     * Held as a Provider so no Tracker is fetched until get() runs.
     */
    private final Provider<Tracker> trackerProvider;

    public AnalyticsFactory(AppModule module, Provider<Tracker> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<AppLinkingAnalytics> create(AppModule module, Provider<Tracker> trackerProvider) {
        return new AnalyticsFactory(module, trackerProvider);
    }

    @Override
    public AppLinkingAnalytics get() {
        // Runs on every get() call, and AppModule.provideAnalytics wraps the Tracker in a new
        // TrackerAppLinkingAnalytics, so two calls give two distinct objects.
        AppLinkingAnalytics analytics = module.provideAnalytics(trackerProvider.get());
        return Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    }
}
