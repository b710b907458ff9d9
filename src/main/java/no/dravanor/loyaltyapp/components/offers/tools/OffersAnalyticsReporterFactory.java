/*
 * A Dagger factory that builds an OffersAnalyticsReporter from an analytics reporter provider and
 * a FiltersManager provider. create is a static shortcut for the constructor.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;

import shared.core.common.lib.analytics.events.AnalyticsEventReporter;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class OffersAnalyticsReporterFactory implements Factory<OffersAnalyticsReporter> {

    private final Provider<AnalyticsEventReporter> eventReporterProvider;
    private final Provider<FiltersManager> filtersManagerProvider;

    public OffersAnalyticsReporterFactory(
            Provider<AnalyticsEventReporter> eventReporterProvider,
            Provider<FiltersManager> filtersManagerProvider
    ) {
        this.eventReporterProvider = eventReporterProvider;
        this.filtersManagerProvider = filtersManagerProvider;
    }

    public static Factory<OffersAnalyticsReporter> create(Provider<AnalyticsEventReporter> eventReporterProvider,
                                                          Provider<FiltersManager> filtersManagerProvider) {
        return new OffersAnalyticsReporterFactory(eventReporterProvider, filtersManagerProvider);
    }

    @Override
    public OffersAnalyticsReporter get() {
        // Both providers are asked again on every get, and a new reporter is built each time.
        // Whether the analytics reporter and FiltersManager are shared depends on how those
        // providers are scoped.
        return new OffersAnalyticsReporter(eventReporterProvider.get(), filtersManagerProvider.get());
    }
}
