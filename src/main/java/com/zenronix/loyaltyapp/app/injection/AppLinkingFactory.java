package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.common.main.MainNavigationComponent;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * Builds a MainNavigationComponent through MainNavigationModule. Field names don't follow their
 * Provider types (analyticsProvider holds a NavigationDelegateFactory, openListenerProvider a
 * RefreshTokenDelegate), so go by the types.
 */
public final class AppLinkingFactory implements Factory<MainNavigationComponent> {
    private final MainNavigationModule module;
    private final Provider<Tracker> trackerProvider;
    private final Provider<NavigationDelegateFactory> analyticsProvider;
    private final Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider;
    private final Provider<SessionProvider> sessionProvider;
    private final Provider<RefreshTokenDelegate> openListenerProvider;

    public AppLinkingFactory(
        MainNavigationModule module,
        Provider<Tracker> trackerProvider,
        Provider<NavigationDelegateFactory> analyticsProvider,
        Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<RefreshTokenDelegate> openListenerProvider
    ) {
        this.module = module;
        this.trackerProvider = trackerProvider;
        this.analyticsProvider = analyticsProvider;
        this.appLinkHandlerProvider = appLinkHandlerProvider;
        this.sessionProvider = sessionProvider;
        this.openListenerProvider = openListenerProvider;
    }

    public static Factory<MainNavigationComponent> create(
        MainNavigationModule module,
        Provider<Tracker> trackerProvider,
        Provider<NavigationDelegateFactory> analyticsProvider,
        Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<RefreshTokenDelegate> openListenerProvider) {
        return new AppLinkingFactory(module, trackerProvider, analyticsProvider, appLinkHandlerProvider, sessionProvider, openListenerProvider);
    }

    @Override
    public MainNavigationComponent get() {
        // Values are passed by position: Tracker, NavigationDelegateFactory, AppLinkHandler,
        // SessionProvider, then RefreshTokenDelegate.
        MainNavigationComponent appLinking = module.provideMainNavigation(
                trackerProvider.get(),
                analyticsProvider.get(),
                appLinkHandlerProvider.get(),
                sessionProvider.get(),
                openListenerProvider.get()
        );
        return Preconditions.checkNotNull(appLinking, "Cannot return null from a non-@Nullable @Provides method");
    }
}
