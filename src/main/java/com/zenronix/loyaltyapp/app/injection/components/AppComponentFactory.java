/*
 * Assembles an ActivityComponent from the app-wide AppComponent and one screen's ActivityHolder;
 * both must be set before build.
 */
package com.zenronix.loyaltyapp.app.injection.components;

import com.zenronix.loyaltyapp.app.injection.ActivityHolder;

import dagger.internal.Preconditions;

/**
 * Builds the ActivityComponent of one of the app's own screens.
 */
public final class AppComponentFactory {
    private AppComponentFactory() {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent app;
        private ActivityHolder activityHolder;

        public Builder app(AppComponent app) {
            // A null argument fails at once with a NullPointerException rather than at build time.
            this.app = Preconditions.checkNotNull(app);
            return this;
        }

        public Builder activityHolder(ActivityHolder activityHolder) {
            this.activityHolder = Preconditions.checkNotNull(activityHolder);
            return this;
        }

        /**
         * Throws IllegalStateException if either part was never set. Each call returns a new
         * ActivityComponent, so one builder can serve several builds.
         */
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(app, AppComponent.class);
            Preconditions.checkBuilderRequirement(activityHolder, ActivityHolder.class);
            return new ActivityComponent(app, activityHolder);
        }
    }
}
