/*
 * Supplies the AppCompatActivity stored in an ActivityHolder to Dagger, reading the holder on each
 * get() call. It returns the same object ActivityFactory returns, only typed as AppCompatActivity.
 */
package com.zenronix.loyaltyapp.app.injection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCompatActivityFactory implements Factory<AppCompatActivity> {
    private final ActivityHolder holder;

    public AppCompatActivityFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    public static Factory<AppCompatActivity> create(ActivityHolder holder) {
        return new AppCompatActivityFactory(holder);
    }

    @Override
    public AppCompatActivity get() {
        AppCompatActivity appCompatActivity = holder.getAppCompatActivity();
        // Throws a NullPointerException if the holder was built with null.
        return Preconditions.checkNotNull(appCompatActivity, "Cannot return null from a non-@Nullable @Provides method");
    }
}
