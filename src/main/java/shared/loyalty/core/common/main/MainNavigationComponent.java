/*
 * Carries the tracker, navigation delegate factory, app link handler, session provider and open
 * listener as final fields, set once in the constructor and read back through getters. It does no
 * work of its own. Whoever builds it decides where each dependency comes from and how long it
 * lives.
 */
package shared.loyalty.core.common.main;

import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.api.ApplicationOpenListener;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * What the app's navigation between its screens is built from; the app-linking Config is made
 * of its handler, session and open listener.
 */
public final class MainNavigationComponent {
    private final Tracker tracker;
    private final NavigationDelegateFactory navigationDelegateFactory;
    /**
     * As the tests use it, handle returns a Runnable to run for an accepted link or null for a
     * refused one.
     */
    private final AppLinkHandler<Runnable> appLinkHandler;
    private final SessionProvider sessionProvider;
    private final ApplicationOpenListener applicationOpenListener;

    /**
     * No argument is checked, so a null passed here comes back unchanged from its getter.
     */
    public MainNavigationComponent(Tracker tracker, NavigationDelegateFactory navigationDelegateFactory, AppLinkHandler<Runnable> appLinkHandler,
                                   SessionProvider sessionProvider, ApplicationOpenListener applicationOpenListener) {
        this.tracker = tracker;
        this.navigationDelegateFactory = navigationDelegateFactory;
        this.appLinkHandler = appLinkHandler;
        this.sessionProvider = sessionProvider;
        this.applicationOpenListener = applicationOpenListener;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public NavigationDelegateFactory getNavigationDelegateFactory() {
        return navigationDelegateFactory;
    }

    public AppLinkHandler<Runnable> getAppLinkHandler() {
        return appLinkHandler;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public ApplicationOpenListener getApplicationOpenListener() {
        return applicationOpenListener;
    }
}
