/*
 * Its get() pulls one value from each provider and passes them all to
 * IdentityModule.provideIdentity. Several provider types match what other factories here return.
 * IdentityAnalytics comes from AnalyticsTrackerFactory, PostAuthenticationOperation from
 * IdentityRepositoryFactory and PostLogoutOperation from SessionManagerFactory.
 * GuestStateNavigatorFactory comes from IdentityFactory or ConfigFactory. Construction only stores
 * references, so every dependency is resolved once per get() call.
 */
package com.zenronix.loyaltyapp.app.injection;

import com.zenronix.loyaltyapp.app.oauth.OAuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import no.dravanor.loyaltyapp.components.identity.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * Builds the IdentityComponent from IdentityModule.provideIdentity and nine providers.
 */
public final class IdentityManagerFactory implements Factory<IdentityComponent> {
    private final IdentityModule module;
    /**
     * Same type that AnalyticsTrackerFactory builds from a Tracker.
     */
    private final Provider<IdentityAnalytics> analyticsProvider;
    private final Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;
    private final Provider<PostLogoutOperation> postLogoutOperationProvider;
    private final Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider;
    /**
     * Both IdentityFactory and ConfigFactory return this type through different module methods.
     * Which one fills this provider is decided where create is called.
     */
    private final Provider<GuestStateNavigatorFactory> guestStateNavigatorFactoryProvider;
    /**
     * Same type SessionProviderFactory takes to build the SessionProvider.
     */
    private final Provider<MsisdnParser> msisdnParserProvider;
    /**
     * Obtained like the other dependencies, on each get(), not once at construction.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * AppLinkingFactory also takes this type.
     */
    private final Provider<RefreshTokenDelegate> refreshTokenDelegateProvider;
    private final Provider<OAuthClient> oauthProvider;

    /**
     * Keeps the module and nine providers without calling any of them, so a missing binding shows
     * up only when get() first runs.
     */
    public IdentityManagerFactory(IdentityModule module,
                                  Provider<IdentityAnalytics> analyticsProvider,
                                  Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
                                  Provider<PostLogoutOperation> postLogoutOperationProvider,
                                  Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider,
                                  Provider<GuestStateNavigatorFactory> guestStateNavigatorFactoryProvider,
                                  Provider<MsisdnParser> msisdnParserProvider,
                                  Provider<OkHttpClient> okHttpClientProvider,
                                  Provider<RefreshTokenDelegate> refreshTokenDelegateProvider,
                                  Provider<OAuthClient> oauthProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.postAuthenticationOperationProvider = postAuthenticationOperationProvider;
        this.postLogoutOperationProvider = postLogoutOperationProvider;
        this.navigationDelegateFactoryProvider = navigationDelegateFactoryProvider;
        this.guestStateNavigatorFactoryProvider = guestStateNavigatorFactoryProvider;
        this.msisdnParserProvider = msisdnParserProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.refreshTokenDelegateProvider = refreshTokenDelegateProvider;
        this.oauthProvider = oauthProvider;
    }

    public static Factory<IdentityComponent> create(IdentityModule module,
                                                  Provider<IdentityAnalytics> analyticsProvider,
                                                  Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
                                                  Provider<PostLogoutOperation> postLogoutOperationProvider,
                                                  Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider,
                                                  Provider<GuestStateNavigatorFactory> guestStateNavigatorFactoryProvider,
                                                  Provider<MsisdnParser> msisdnParserProvider,
                                                  Provider<OkHttpClient> okHttpClientProvider,
                                                  Provider<RefreshTokenDelegate> refreshTokenDelegateProvider,
                                                  Provider<OAuthClient> oauthProvider) {
        // Argument order must match the constructor. Every provider has a distinct type parameter,
        // so a swap fails to compile rather than misrouting a dependency.
        return new IdentityManagerFactory(module, analyticsProvider, postAuthenticationOperationProvider, postLogoutOperationProvider, navigationDelegateFactoryProvider, guestStateNavigatorFactoryProvider, msisdnParserProvider, okHttpClientProvider, refreshTokenDelegateProvider, oauthProvider);
    }

    @Override
    public IdentityComponent get() {
        // Providers are called left to right, analytics first and OAuthClient last, before
        // provideIdentity runs. An exception from any provider aborts the call before the module
        // method is reached.
        IdentityComponent identityComponent = module.provideIdentity(
                analyticsProvider.get(),
                postAuthenticationOperationProvider.get(),
                postLogoutOperationProvider.get(),
                navigationDelegateFactoryProvider.get(),
                guestStateNavigatorFactoryProvider.get(),
                msisdnParserProvider.get(),
                okHttpClientProvider.get(),
                refreshTokenDelegateProvider.get(),
                oauthProvider.get());
        // Turns a null IdentityComponent into a NullPointerException carrying this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(identityComponent, "Cannot return null from a non-@Nullable @Provides method");
    }
}
