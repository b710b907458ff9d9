/*
 * Sends welcome Tracker events: a page view with its number, and an accept with no data.
 */
package shared.loyalty.core.common.analytics.tracking;

import kotlin.Pair;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * Welcome events, queued on the Tracker.
 */
public final class TrackerWelcomeAnalytics {
    private final Tracker tracker;

    public TrackerWelcomeAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackPageShown(int page) {
        // WelcomeActivity passes 1-based numbers, so the first page sends page=1.
        tracker.track("welcome_page_shown", new Pair<>("page", page));
    }

    public void trackAccepted() {
        tracker.track("welcome_accepted");
    }
}
