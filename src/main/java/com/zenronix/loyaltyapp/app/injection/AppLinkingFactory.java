/*
 * Collects five dependencies from their providers and passes them, in a fixed order, to the
 * module's provideMainNavigation. The AppLinkHandler<Runnable> and SessionProvider it takes match
 * the types that AppLinkHandlerFactory and SessionProviderFactory return. Nothing is fetched when
 * the factory is built. Every get() call pulls each provider again and checks the result for null.
 */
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
 * Builds a MainNavigationComponent through MainNavigationModule.
 */
public final class AppLinkingFactory implements Factory<MainNavigationComponent> {
    private final MainNavigationModule module;
    private final Provider<Tracker> trackerProvider;
    private final Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider;
    private final Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider;
    private final Provider<SessionProvider> sessionProvider;
    private final Provider<RefreshTokenDelegate> refreshTokenDelegateProvider;

    /**
     * Only stores the six references and calls no provider, so construction needs no dependency to
     * exist yet.
     */
    public AppLinkingFactory(
        MainNavigationModule module,
        Provider<Tracker> trackerProvider,
        Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider,
        Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<RefreshTokenDelegate> refreshTokenDelegateProvider
    ) {
        this.module = module;
        this.trackerProvider = trackerProvider;
        this.navigationDelegateFactoryProvider = navigationDelegateFactoryProvider;
        this.appLinkHandlerProvider = appLinkHandlerProvider;
        this.sessionProvider = sessionProvider;
        this.refreshTokenDelegateProvider = refreshTokenDelegateProvider;
    }

    public static Factory<MainNavigationComponent> create(
        MainNavigationModule module,
        Provider<Tracker> trackerProvider,
        Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider,
        Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<RefreshTokenDelegate> refreshTokenDelegateProvider) {
        // Wraps the six arguments in a new factory without checking them. A null provider surfaces
        // only on the first get().
        return new AppLinkingFactory(module, trackerProvider, navigationDelegateFactoryProvider, appLinkHandlerProvider, sessionProvider, refreshTokenDelegateProvider);
    }

    @Override
    public MainNavigationComponent get() {
        // Arguments are evaluated left to right, so the providers are called from trackerProvider
        // down to refreshTokenDelegateProvider before the module method runs.
        MainNavigationComponent mainNavigation = module.provideMainNavigation(
                trackerProvider.get(),
                navigationDelegateFactoryProvider.get(),
                appLinkHandlerProvider.get(),
                sessionProvider.get(),
                refreshTokenDelegateProvider.get()
        );
        return Preconditions.checkNotNull(mainNavigation, "Cannot return null from a non-@Nullable @Provides method");
    }
}
