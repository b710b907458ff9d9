/*
 * Maps sign-in and sign-out to Tracker events that carry only a name, identity_logged_in and
 * identity_logged_out, so no user id travels with them.
 */
package shared.loyalty.core.common.analytics.tracking;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;

/**
 * IdentityAnalytics that queues its events on the Tracker.
 */
public final class TrackerIdentityAnalytics implements IdentityAnalytics {
    private final Tracker tracker;

    public TrackerIdentityAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void loggedIn() {
        tracker.track("identity_logged_in");
    }

    @Override
    public void loggedOut() {
        tracker.track("identity_logged_out");
    }
}
