/*
 * Supplies a GuestStateNavigatorFactory, not a config, to Dagger by calling
 * IdentityModule.provideGuestStateNavigatorFactoryAlt on each get().
 */
package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory;

public final class ConfigFactory implements Factory<GuestStateNavigatorFactory> {
    private final IdentityModule module;

    public ConfigFactory(IdentityModule module) {
        this.module = module;
    }

    public static Factory<GuestStateNavigatorFactory> create(IdentityModule module) {
        return new ConfigFactory(module);
    }

    @Override
    public GuestStateNavigatorFactory get() {
        // Differs from IdentityFactory only in calling the Alt method; both yield the same type.
        GuestStateNavigatorFactory navigatorFactory = module.provideGuestStateNavigatorFactoryAlt();
        return Preconditions.checkNotNull(navigatorFactory, "Cannot return null from a non-@Nullable @Provides method");
    }
}
