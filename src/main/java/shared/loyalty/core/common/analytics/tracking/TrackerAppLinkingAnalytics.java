/*
 * Sends one app_link_opened Tracker event with link and user_id pairs; a guest's null user id is
 * sent as it is.
 */
package shared.loyalty.core.common.analytics.tracking;

import kotlin.Pair;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import shared.loyalty.core.common.analytics.api.AppLinkingAnalytics;

/**
 * AppLinkingAnalytics that queues its events on the Tracker.
 */
public final class TrackerAppLinkingAnalytics implements AppLinkingAnalytics {
    private final Tracker tracker;

    public TrackerAppLinkingAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackAppLinkOpened(String link, String userId) {
        tracker.track("app_link_opened", new Pair<>("link", link), new Pair<>("user_id", userId));
    }
}
