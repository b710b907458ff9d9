package no.dravanor.loyaltyapp.components.offers.tools;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;

import shared.core.common.lib.analytics.events.AnalyticsEventReporter;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class OffersAnalyticsReporterFactory implements Factory<OffersAnalyticsReporter> {

    private final Provider<AnalyticsEventReporter> eventReporterProvider;
    private final Provider<FiltersManager> filtersManagerFactory;

    public OffersAnalyticsReporterFactory(
            Provider<AnalyticsEventReporter> eventReporterProvider,
            Provider<FiltersManager> filtersManagerFactory
    ) {
        this.eventReporterProvider = eventReporterProvider;
        this.filtersManagerFactory = filtersManagerFactory;
    }

    // userManagerProvider is the FiltersManager provider; it is stored as filtersManagerFactory.
    public static Factory<OffersAnalyticsReporter> create(Provider<AnalyticsEventReporter> eventReporterProvider,
                                                          Provider<FiltersManager> userManagerProvider) {
        return new OffersAnalyticsReporterFactory(eventReporterProvider, userManagerProvider);
    }

    @Override
    public OffersAnalyticsReporter get() {
        return new OffersAnalyticsReporter(eventReporterProvider.get(), filtersManagerFactory.get());
    }
}
