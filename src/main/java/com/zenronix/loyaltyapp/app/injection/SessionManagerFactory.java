/*
 * Supplies the PostLogoutOperation to Dagger. Each get() gathers a Context, the AppConfig, the
 * SessionProvider and IdentityAnalytics and passes them to
 * IdentityModule.providePostLogoutOperation. SessionProvider and IdentityAnalytics are the types
 * SessionProviderFactory and AnalyticsTrackerFactory return. The result is the type
 * IdentityManagerFactory takes, so by type this factory sits between them.
 */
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
 */
public final class SessionManagerFactory implements Factory<PostLogoutOperation> {
    private final IdentityModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> appConfigProvider;
    /**
     * Named sessionProvider though it is a Provider<SessionProvider>; calling get() on it yields
     * the SessionProvider itself.
     */
    private final Provider<SessionProvider> sessionProvider;
    private final Provider<IdentityAnalytics> analyticsProvider;

    /**
     * Only stores the module and four providers; nothing is resolved until get().
     */
    public SessionManagerFactory(
        IdentityModule module,
        Provider<Context> contextProvider,
        Provider<AppConfig> appConfigProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<IdentityAnalytics> analyticsProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static Factory<PostLogoutOperation> create(
        IdentityModule module,
        Provider<Context> contextProvider,
        Provider<AppConfig> appConfigProvider,
        Provider<SessionProvider> sessionProvider,
        Provider<IdentityAnalytics> analyticsProvider) {
        return new SessionManagerFactory(module, contextProvider, appConfigProvider, sessionProvider, analyticsProvider);
    }

    @Override
    public PostLogoutOperation get() {
        // Arguments are evaluated left to right, so the Context is fetched first and
        // IdentityAnalytics last.
        PostLogoutOperation postLogoutOperation = module.providePostLogoutOperation(
                contextProvider.get(),
                appConfigProvider.get(),
                sessionProvider.get(),
                analyticsProvider.get()
        );
        return Preconditions.checkNotNull(postLogoutOperation, "Cannot return null from a non-@Nullable @Provides method");
    }
}
