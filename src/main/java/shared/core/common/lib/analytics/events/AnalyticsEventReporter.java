/*
 * The offer analytics events. Each carries the offer id and, where the event has them, the user
 * id, the offer's tags and shops, and extras. The session calls and flush carry no data.
 */
package shared.core.common.lib.analytics.events;

import java.util.List;
import java.util.Map;

/**
 * Offer analytics events. extras carries optional further values and may be null.
 */
public interface AnalyticsEventReporter {
    /**
     * offerViewed has no user id, unlike the page, like, use and detail events.
     */
    void offerViewed(String offerId, List<String> tags, List<String> shops, Map<String, String> extras);

    void offerPageViewed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras);

    void filtersApplied(List<String> tags, List<String> shops);

    void offerLiked(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras);

    void offerUsed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras);

    void offerDetailViewed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras);

    /**
     * Share, save and remove carry only the offer id and extras.
     */
    void offerShared(String offerId, Map<String, String> extras);

    void offerSaved(String offerId, Map<String, String> extras);

    void offerRemoved(String offerId, Map<String, String> extras);

    void sessionStarted();

    void sessionEnded();

    void sessionFlushed();

    void flush();
}
