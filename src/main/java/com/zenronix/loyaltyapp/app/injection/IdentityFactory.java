/*
 * Supplies a GuestStateNavigatorFactory to Dagger from
 * IdentityModule.provideGuestStateNavigatorFactory, the non-Alt counterpart of what ConfigFactory
 * calls. It takes no providers, only the module.
 */
package com.zenronix.loyaltyapp.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory;

public final class IdentityFactory implements Factory<GuestStateNavigatorFactory> {
    private final IdentityModule module;

    public IdentityFactory(IdentityModule module) {
        this.module = module;
    }

    public static Factory<GuestStateNavigatorFactory> create(IdentityModule module) {
        return new IdentityFactory(module);
    }

    @Override
    public GuestStateNavigatorFactory get() {
        GuestStateNavigatorFactory navigatorFactory = module.provideGuestStateNavigatorFactory();
        // A null from the module throws a NullPointerException here rather than reaching the
        // consumer.
        return Preconditions.checkNotNull(navigatorFactory, "Cannot return null from a non-@Nullable @Provides method");
    }
}
