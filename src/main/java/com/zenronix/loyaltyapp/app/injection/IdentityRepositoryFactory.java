/*
 * Supplies the PostAuthenticationOperation to Dagger by reading the AppConfig from its provider on
 * each get() and passing it to the module. The result is the type IdentityManagerFactory takes.
 */
package com.zenronix.loyaltyapp.app.injection;

import com.zenronix.loyaltyapp.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;

/**
 * Supplies PostAuthenticationOperation from IdentityModule.providePostAuthenticationOperation.
 */
public final class IdentityRepositoryFactory implements Factory<PostAuthenticationOperation> {
    private final IdentityModule module;
    /**
     * Held as a Provider so the AppConfig is fetched only when get() runs, not when the factory is
     * created.
     */
    private final Provider<AppConfig> appConfigProvider;

    public IdentityRepositoryFactory(IdentityModule module, Provider<AppConfig> appConfigProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
    }

    public static Factory<PostAuthenticationOperation> create(IdentityModule module,
                                                            Provider<AppConfig> appConfigProvider) {
        return new IdentityRepositoryFactory(module, appConfigProvider);
    }

    @Override
    public PostAuthenticationOperation get() {
        PostAuthenticationOperation postAuthenticationOperation = module.providePostAuthenticationOperation(appConfigProvider.get());
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNull(postAuthenticationOperation, "Cannot return null from a non-@Nullable @Provides method");
    }
}
