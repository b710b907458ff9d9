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
 * Builds the IdentityComponent from IdentityModule.provideIdentity and nine providers. Several
 * field names don't describe their types: tokenProvider holds PostLogoutOperation, trackerProvider
 * a NavigationDelegateFactory, memberProvider an MsisdnParser, sessionStoreProvider a
 * RefreshTokenDelegate. Rely on the types when rewiring.
 */
public final class IdentityManagerFactory implements Factory<IdentityComponent> {
    private final IdentityModule module;
    private final Provider<IdentityAnalytics> analyticsProvider;
    private final Provider<PostAuthenticationOperation> identityStoreProvider;
    private final Provider<PostLogoutOperation> tokenProvider;
    private final Provider<NavigationDelegateFactory> trackerProvider;
    private final Provider<GuestStateNavigatorFactory> identityCacheProvider;
    private final Provider<MsisdnParser> memberProvider;
    private final Provider<OkHttpClient> clockProvider;
    private final Provider<RefreshTokenDelegate> sessionStoreProvider;
    private final Provider<OAuthClient> oauthProvider;

    /**
     * The constructor and create take the providers in the same order as the fields, so callers
     * must match positionally.
     */
    public IdentityManagerFactory(IdentityModule module,
                                  Provider<IdentityAnalytics> analyticsProvider,
                                  Provider<PostAuthenticationOperation> identityStoreProvider,
                                  Provider<PostLogoutOperation> tokenProvider,
                                  Provider<NavigationDelegateFactory> trackerProvider,
                                  Provider<GuestStateNavigatorFactory> identityCacheProvider,
                                  Provider<MsisdnParser> memberProvider,
                                  Provider<OkHttpClient> clockProvider,
                                  Provider<RefreshTokenDelegate> sessionStoreProvider,
                                  Provider<OAuthClient> oauthProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.identityStoreProvider = identityStoreProvider;
        this.tokenProvider = tokenProvider;
        this.trackerProvider = trackerProvider;
        this.identityCacheProvider = identityCacheProvider;
        this.memberProvider = memberProvider;
        this.clockProvider = clockProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.oauthProvider = oauthProvider;
    }

    public static Factory<IdentityComponent> create(IdentityModule module,
                                                  Provider<IdentityAnalytics> analyticsProvider,
                                                  Provider<PostAuthenticationOperation> identityStoreProvider,
                                                  Provider<PostLogoutOperation> tokenProvider,
                                                  Provider<NavigationDelegateFactory> trackerProvider,
                                                  Provider<GuestStateNavigatorFactory> identityCacheProvider,
                                                  Provider<MsisdnParser> memberProvider,
                                                  Provider<OkHttpClient> clockProvider,
                                                  Provider<RefreshTokenDelegate> sessionStoreProvider,
                                                  Provider<OAuthClient> oauthProvider) {
        return new IdentityManagerFactory(module, analyticsProvider, identityStoreProvider, tokenProvider, trackerProvider, identityCacheProvider, memberProvider, clockProvider, sessionStoreProvider, oauthProvider);
    }

    /**
     * Every call resolves all nine providers afresh; this factory keeps no instance.
     */
    @Override
    public IdentityComponent get() {
        // Each provider is resolved once per call, in field order, before provideIdentity runs.
        IdentityComponent identityManager = module.provideIdentity(
                analyticsProvider.get(),
                identityStoreProvider.get(),
                tokenProvider.get(),
                trackerProvider.get(),
                identityCacheProvider.get(),
                memberProvider.get(),
                clockProvider.get(),
                sessionStoreProvider.get(),
                oauthProvider.get());
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNull(identityManager, "Cannot return null from a non-@Nullable @Provides method");
    }
}
