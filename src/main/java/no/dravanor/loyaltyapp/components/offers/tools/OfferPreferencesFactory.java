/*
 * A Dagger factory that builds a new OfferPreferences from the provided Context on every get, with
 * no caching of its own. create is a static shortcut for the constructor.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferPreferencesFactory implements Factory<OfferPreferences> {

    private final Provider<Context> contextProvider;

    public OfferPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<OfferPreferences> create(Provider<Context> contextProvider) {
        return new OfferPreferencesFactory(contextProvider);
    }

    @Override
    public OfferPreferences get() {
        return new OfferPreferences(contextProvider.get());
    }
}
