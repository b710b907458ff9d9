/*
 * Reports sign-in and sign-out, with no data attached.
 */
package shared.loyalty.core.common.analytics.api;

/**
 * Sign-in events.
 */
public interface IdentityAnalytics {
    void loggedIn();

    void loggedOut();
}
