/*
 * Reports an opened app link with its link and user id.
 */
package shared.loyalty.core.common.analytics.api;

/**
 * App link events; userId is null for a guest.
 */
public interface AppLinkingAnalytics {
    void trackAppLinkOpened(String link, String userId);
}
