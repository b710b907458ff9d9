/*
 * Lets Dagger obtain the current Activity from an ActivityHolder. Each get() reads the holder and,
 * through Preconditions.checkNotNull, throws a NullPointerException with the given message rather
 * than returning null.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityHolder holder;

    public ActivityFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    public static Factory<Activity> create(ActivityHolder holder) {
        return new ActivityFactory(holder);
    }

    @Override
    public Activity get() {
        Activity activity = holder.getActivity();
        return Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    }
}
