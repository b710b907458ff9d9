/*
 * Injects the app's own activities. Each activity gets a new AnalyticsTracker over the app-wide
 * Tracker and its own activity, and the launcher also receives the shared session provider and
 * post-sign-in operation. Build this component through AppComponentFactory, because the
 * constructor is package-private.
 */
package com.zenronix.loyaltyapp.app.injection.components;

import android.app.Activity;

import com.zenronix.loyaltyapp.app.AnalyticsTracker;
import com.zenronix.loyaltyapp.app.GameWebActivity;
import com.zenronix.loyaltyapp.app.GiftCardWebActivity;
import com.zenronix.loyaltyapp.app.LauncherActivity;
import com.zenronix.loyaltyapp.app.WebsiteActivity;
import com.zenronix.loyaltyapp.app.injection.ActivityFactory;
import com.zenronix.loyaltyapp.app.injection.ActivityHolder;

import javax.inject.Provider;

/**
 * The component of one of the app's own screens, built on the app-wide component and the
 * screen's ActivityHolder.
 */
public final class ActivityComponent {
    private final AppComponent app;
    private final Provider<Activity> activityProvider;

    ActivityComponent(AppComponent app, ActivityHolder activityHolder) {
        this.app = app;
        // Its get() runs only inside analyticsTracker, so the activity is looked up when an
        // activity is injected, not here.
        this.activityProvider = ActivityFactory.create(activityHolder);
    }

    private AnalyticsTracker analyticsTracker() {
        return new AnalyticsTracker(app.tracker(), activityProvider.get());
    }

    public void injectGame(GameWebActivity activity) {
        activity.analytics = analyticsTracker();
    }

    public void injectGiftCard(GiftCardWebActivity activity) {
        activity.analytics = analyticsTracker();
    }

    public void injectWebsite(WebsiteActivity activity) {
        activity.analytics = analyticsTracker();
    }

    public void injectLauncher(LauncherActivity activity) {
        activity.sessionProvider = app.sessionProvider();
        // Taken from the single IdentityComponent, so the launcher runs the same post-sign-in
        // operation as the identity screens.
        activity.postAuthenticationOperation = app.identityComponent().getPostAuthenticationOperation();
        activity.analytics = analyticsTracker();
    }
}
