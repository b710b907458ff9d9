/*
 * Builds the welcome configuration: a fixed list of three pages plus analytics that report through
 * the given Tracker.
 */
package com.zenronix.loyaltyapp.app.injection;

import com.zenronix.loyaltyapp.laksevag.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomePage;
import shared.loyalty.core.common.analytics.tracking.TrackerWelcomeAnalytics;

/**
 * Provides all the classes relevant for the welcome feature
 */
public final class WelcomeModule {

    /**
     * Throws on a null tracker before building anything. Otherwise it returns a new WelcomeConfig
     * on each call.
     */
    public final WelcomeConfig provideWelcome(Tracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");

        // Each page pairs a drawable resource with the string resource of the same index, and
        // listOf keeps them in order 1, 2, 3. A new page needs both a drawable and a string
        // resource.
        List<WelcomePage> pages = kotlin.collections.CollectionsKt.listOf(new WelcomePage[]{
            new WelcomePage(R.drawable.welcome_page_1, R.string.welcome_page_1),
            new WelcomePage(R.drawable.welcome_page_2, R.string.welcome_page_2),
            new WelcomePage(R.drawable.welcome_page_3, R.string.welcome_page_3)
        });

        return new WelcomeConfig(pages, new TrackerWelcomeAnalytics(tracker));
    }
}
