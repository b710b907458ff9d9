/*
 * Turns each event into one Tracker.track call under a fixed name, with its values as named pairs.
 * All offer events go through offerEvent, so each sends the same five keys and null fills whatever
 * an event lacks. Filters and session events build their own shorter calls, and flush forwards to
 * Tracker.flush.
 */
package shared.core.common.lib.analytics.events;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * AnalyticsEventReporter that queues each event on the Tracker.
 */
public final class TrackerAnalyticsEventReporter implements AnalyticsEventReporter {
    /**
     * Every event from this reporter goes to this one tracker.
     */
    private final Tracker tracker;

    public TrackerAnalyticsEventReporter(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Key order is always offer_id, user_id, tags, shops, extras; offerShared("5", m) sends
     * offer_id=5, user_id=null, tags=null, shops=null, extras=m.
     */
    private void offerEvent(String event, String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras) {
        tracker.track(event, new Pair<>("offer_id", offerId), new Pair<>("user_id", userId),
                new Pair<>("tags", tags), new Pair<>("shops", shops), new Pair<>("extras", extras));
    }

    @Override
    public void offerViewed(String offerId, List<String> tags, List<String> shops, Map<String, String> extras) {
        // Passes null for user_id, so viewed events carry user_id=null.
        offerEvent("offer_viewed", offerId, null, tags, shops, extras);
    }

    @Override
    public void offerPageViewed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras) {
        offerEvent("offer_page_viewed", offerId, userId, tags, shops, extras);
    }

    @Override
    public void filtersApplied(List<String> tags, List<String> shops) {
        // Bypasses offerEvent: only the tags and shops keys, with no offer or user.
        tracker.track("offer_filters_applied", new Pair<>("tags", tags), new Pair<>("shops", shops));
    }

    @Override
    public void offerLiked(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras) {
        offerEvent("offer_liked", offerId, userId, tags, shops, extras);
    }

    @Override
    public void offerUsed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras) {
        offerEvent("offer_used", offerId, userId, tags, shops, extras);
    }

    @Override
    public void offerDetailViewed(String offerId, String userId, List<String> tags, List<String> shops, Map<String, String> extras) {
        offerEvent("offer_detail_viewed", offerId, userId, tags, shops, extras);
    }

    @Override
    public void offerShared(String offerId, Map<String, String> extras) {
        // Share, save and remove send null user, tags and shops, keeping the five-key shape.
        offerEvent("offer_shared", offerId, null, null, null, extras);
    }

    @Override
    public void offerSaved(String offerId, Map<String, String> extras) {
        offerEvent("offer_saved", offerId, null, null, null, extras);
    }

    @Override
    public void offerRemoved(String offerId, Map<String, String> extras) {
        offerEvent("offer_removed", offerId, null, null, null, extras);
    }

    @Override
    public void sessionStarted() {
        // Session events send a name only, prefixed offers_.
        tracker.track("offers_session_started");
    }

    @Override
    public void sessionEnded() {
        tracker.track("offers_session_ended");
    }

    @Override
    public void sessionFlushed() {
        tracker.track("offers_session_flushed");
    }

    @Override
    public void flush() {
        // Only forwards; what a flush does is up to the Tracker.
        tracker.flush();
    }
}
