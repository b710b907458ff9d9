/*
 * Supplies the SessionProvider to Dagger by fetching a Context and an MsisdnParser on each get()
 * and handing both to IdentityModule.provideSessionProvider. Its result is the type that
 * SessionManagerFactory and AppLinkingFactory take through their sessionProvider fields.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * Supplies SessionProvider from IdentityModule.provideSessionProvider.
 */
public final class SessionProviderFactory implements Factory<SessionProvider> {
    private final IdentityModule module;
    private final Provider<Context> contextProvider;
    /**
     * IdentityManagerFactory also takes this type.
     */
    private final Provider<MsisdnParser> msisdnParserProvider;

    public SessionProviderFactory(IdentityModule module, Provider<Context> contextProvider, Provider<MsisdnParser> msisdnParserProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.msisdnParserProvider = msisdnParserProvider;
    }

    public static Factory<SessionProvider> create(IdentityModule module, Provider<Context> contextProvider, Provider<MsisdnParser> msisdnParserProvider) {
        return new SessionProviderFactory(module, contextProvider, msisdnParserProvider);
    }

    @Override
    public SessionProvider get() {
        // The Context is fetched before the parser because arguments are evaluated left to right.
        // A null result throws on the next line.
        SessionProvider sessionProvider = module.provideSessionProvider(contextProvider.get(), msisdnParserProvider.get());
        return Preconditions.checkNotNull(sessionProvider, "Cannot return null from a non-@Nullable @Provides method");
    }
}
