/*
 * Supplies the app-link handler to Dagger. Each get() fetches a Context and an AppLinkValidator
 * from their providers and lets AppModule.provideAppLinkHandler build the routing handler from
 * them.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkValidator;

public final class AppLinkHandlerFactory implements Factory<AppLinkHandler<Runnable>> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    /**
     * Same type that AppModule.provideAppLinkValidator returns.
     */
    private final Provider<AppLinkValidator> validatorProvider;

    public AppLinkHandlerFactory(AppModule module, Provider<Context> contextProvider, Provider<AppLinkValidator> validatorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.validatorProvider = validatorProvider;
    }

    public static Factory<AppLinkHandler<Runnable>> create(AppModule module, Provider<Context> contextProvider, Provider<AppLinkValidator> validatorProvider) {
        return new AppLinkHandlerFactory(module, contextProvider, validatorProvider);
    }

    @Override
    public AppLinkHandler<Runnable> get() {
        // Java evaluates the arguments left to right, so the Context is fetched before the
        // validator. AppModule builds a new CompositeAppLinkHandler on every call.
        AppLinkHandler<Runnable> appLinkHandler = module.provideAppLinkHandler(contextProvider.get(), validatorProvider.get());
        return Preconditions.checkNotNull(appLinkHandler, "Cannot return null from a non-@Nullable @Provides method");
    }
}
