/*
 * Hands the offers component its host activity, typed as Context, so that component can inject it.
 */
package lib.loyalty.app.offers.base.di.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/**
 * What the offers component needs from the screen it injects.
 */
public final class OffersActivityModule {
    private final AppCompatActivity activity;

    public OffersActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Factory<Context> contextFactory() {
        // The factory wraps the one activity given at construction, so every get() returns that
        // same instance.
        return InstanceFactory.create(activity);
    }
}
