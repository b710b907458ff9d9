package com.zenronix.loyaltyapp.app.injection;

import com.zenronix.loyaltyapp.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;

/**
 * Supplies PostAuthenticationOperation from IdentityModule.providePostAuthenticationOperation. The
 * field appProvider holds the AppConfig passed to that method.
 */
public final class IdentityRepositoryFactory implements Factory<PostAuthenticationOperation> {
    private final IdentityModule module;
    private final Provider<AppConfig> appProvider;

    public IdentityRepositoryFactory(IdentityModule module, Provider<AppConfig> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    public static Factory<PostAuthenticationOperation> create(IdentityModule module,
                                                            Provider<AppConfig> appProvider) {
        return new IdentityRepositoryFactory(module, appProvider);
    }

    @Override
    public PostAuthenticationOperation get() {
        // AppConfig is resolved again on every get(); nothing is kept here.
        PostAuthenticationOperation identityRepository = module.providePostAuthenticationOperation(appProvider.get());
        return Preconditions.checkNotNull(identityRepository, "Cannot return null from a non-@Nullable @Provides method");
    }
}
