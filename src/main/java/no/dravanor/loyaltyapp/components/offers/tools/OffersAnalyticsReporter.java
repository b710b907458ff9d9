/*
 * Sends offer analytics events through an AnalyticsEventReporter, adding the filters active at
 * call time. The id-based events read the tag and shop filters from the FiltersManager on every
 * call. Page view, like, usage and detail events also add its user id as a string. Share, save and
 * remove send only the id, and the session and flush methods forward straight to the reporter. Any
 * filter list that is null is sent as an empty list.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import java.util.List;

import kotlin.collections.CollectionsKt;

import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;

import shared.core.common.lib.analytics.events.AnalyticsEventReporter;

public final class OffersAnalyticsReporter {

    private final AnalyticsEventReporter analytics;
    private final FiltersManager filtersManager;

    public OffersAnalyticsReporter(AnalyticsEventReporter analytics, FiltersManager filtersManager) {
        this.analytics = analytics;
        this.filtersManager = filtersManager;
    }

    public final void trackOfferView(int offerId) {
        // The filters are read fresh here, so an event reports whatever filters are set at the
        // moment it is tracked, not when the offer was shown.
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.offerViewed(
                String.valueOf(offerId),
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops,
                null
        );
    }

    public final void trackOfferPageView(int offerId) {
        // The user id is turned into text with String.valueOf before it is sent.
        String userId = String.valueOf(filtersManager.getUserId());
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.offerPageViewed(
                String.valueOf(offerId),
                userId,
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops,
                null
        );
    }

    /**
     * Sends only the current tag and shop filters, with no offer or user id.
     */
    public final void trackFiltersApplied() {
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.filtersApplied(
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops
        );
    }

    public final void trackOfferLike(int offerId) {
        String userId = String.valueOf(filtersManager.getUserId());
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.offerLiked(
                String.valueOf(offerId),
                userId,
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops,
                null
        );
    }

    public final void trackOfferUsage(int offerId) {
        String userId = String.valueOf(filtersManager.getUserId());
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.offerUsed(
                String.valueOf(offerId),
                userId,
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops,
                null
        );
    }

    /**
     * Unlike the other methods, this takes the offer id already as a String and passes it through
     * unchanged.
     */
    public final void trackOfferDetail(String offerId) {
        String userId = String.valueOf(filtersManager.getUserId());
        List<String> tags = filtersManager.get(FilterType.TAGS);
        List<String> shops = filtersManager.get(FilterType.SHOPS);
        analytics.offerDetailViewed(
                offerId,
                userId,
                tags == null ? CollectionsKt.<String>emptyList() : tags,
                shops == null ? CollectionsKt.<String>emptyList() : shops,
                null
        );
    }

    /**
     * Share, save and remove send only the id; they skip the filter and user lookups.
     */
    public final void trackOfferShare(int offerId) {
        analytics.offerShared(String.valueOf(offerId), null);
    }

    public final void trackOfferSave(int offerId) {
        analytics.offerSaved(String.valueOf(offerId), null);
    }

    public final void trackOfferRemove(int offerId) {
        analytics.offerRemoved(String.valueOf(offerId), null);
    }

    public final void startSession() {
        analytics.sessionStarted();
    }

    public final void endSession() {
        analytics.sessionEnded();
    }

    public final void flushSession() {
        analytics.sessionFlushed();
    }

    /**
     * Forwards to the reporter's flush, apart from the session flush above.
     */
    public final void flush() {
        analytics.flush();
    }
}
