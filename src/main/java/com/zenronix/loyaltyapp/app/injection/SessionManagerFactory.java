package com.zenronix.loyaltyapp.app.injection;

import android.content.Context;

import com.zenronix.loyaltyapp.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;

/**
 * Supplies PostLogoutOperation from IdentityModule.providePostLogoutOperation.
 * sessionStoreProvider holds the SessionProvider, not a store type.
 */
public final class SessionManagerFactory implements Factory<PostLogoutOperation> {
    private final IdentityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> appProvider;
    private final Provider<SessionProvider> sessionStoreProvider;
    private final Provider<IdentityAnalytics> analyticsProvider;

    public SessionManagerFactory(
        IdentityModule module,
        Provider<Context> contextProvider,
        Provider<AppConfig> appProvider,
        Provider<SessionProvider> sessionStoreProvider,
        Provider<IdentityAnalytics> analyticsProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static Factory<PostLogoutOperation> create(
        IdentityModule module,
        Provider<Context> contextProvider,
        Provider<AppConfig> appProvider,
        Provider<SessionProvider> sessionStoreProvider,
        Provider<IdentityAnalytics> analyticsProvider) {
        return new SessionManagerFactory(module, contextProvider, appProvider, sessionStoreProvider, analyticsProvider);
    }

    @Override
    public PostLogoutOperation get() {
        // Four values are passed by position: Context, AppConfig, SessionProvider,
        // IdentityAnalytics. Each get() resolves them again; nothing is cached.
        PostLogoutOperation sessionManager = module.providePostLogoutOperation(
                contextProvider.get(),
                appProvider.get(),
                sessionStoreProvider.get(),
                analyticsProvider.get()
        );
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNull(sessionManager, "Cannot return null from a non-@Nullable @Provides method");
    }
}
