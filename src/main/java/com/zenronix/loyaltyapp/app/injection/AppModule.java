/*
 * Holds app-wide factory methods that turn a Tracker, a Context and a validator into analytics,
 * app-link routing and app-link configuration objects. Each method first rejects null arguments
 * through Kotlin's Intrinsics checks. It then builds new objects on every call, so any reuse
 * depends on how callers keep the results. AnalyticsFactory and AppLinkHandlerFactory call into
 * this class from their get() methods.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.content.Context;

import com.zenronix.loyaltyapp.app.GameWebActivity;
import com.zenronix.loyaltyapp.app.GiftCardWebActivity;
import com.zenronix.loyaltyapp.app.WebsiteActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.app_linking.Config;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkValidator;
import no.dravanor.loyaltyapp.components.app_linking.api.ApplicationOpenListener;
import no.dravanor.loyaltyapp.components.app_linking.composite.CompositeAppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.handlers.ActivityAppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.handlers.DefaultAppLinkHandler;
import no.dravanor.loyaltyapp.components.app_linking.validation.DefaultAppLinkValidator;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivity;
import no.dravanor.loyaltyapp.components.identity.magicLink.LoginWithMagicLinkActivity;
import no.dravanor.loyaltyapp.components.identity.member_card.MemberCardActivity;
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivity;
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity;
import shared.loyalty.core.common.analytics.api.AppLinkingAnalytics;
import shared.loyalty.core.common.analytics.tracking.TrackerAppLinkingAnalytics;

/**
 * App-wide module
 */
public final class AppModule {

    /**
     * Throws on a null tracker before anything is built. Otherwise it returns a fresh
     * TrackerAppLinkingAnalytics wrapping that tracker.
     */
    public final AppLinkingAnalytics provideAnalytics(Tracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        return new TrackerAppLinkingAnalytics(tracker);
    }

    /**
     * Builds a composite of fourteen handlers: thirteen ActivityAppLinkHandler entries, each
     * pairing a key string with an activity class, followed by one DefaultAppLinkHandler that
     * takes only the Context.
     */
    public final AppLinkHandler<Runnable> provideAppLinkHandler(Context context, AppLinkValidator validator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(validator, "validator");

        // listOf keeps the array order, so "prl/con" precedes "prl". "cpn" and "ofr" both open
        // OffersActivity, and "con" and "hpa" both open WebsiteActivity.
        List handlers = kotlin.collections.CollectionsKt.listOf(new AppLinkHandler[]{
            new ActivityAppLinkHandler("prl/con", ConsentsActivity.class, context),
            new ActivityAppLinkHandler("cpn", OffersActivity.class, context),
            new ActivityAppLinkHandler("ofr", OffersActivity.class, context),
            new ActivityAppLinkHandler("mbc", MemberCardActivity.class, context),
            new ActivityAppLinkHandler("gam", GameWebActivity.class, context),
            new ActivityAppLinkHandler("con", WebsiteActivity.class, context),
            new ActivityAppLinkHandler("gfc", GiftCardWebActivity.class, context),
            new ActivityAppLinkHandler("hpa", WebsiteActivity.class, context),
            new ActivityAppLinkHandler("prk", ParkingActivity.class, context),
            new ActivityAppLinkHandler("hrs", OpeningHoursActivity.class, context),
            new ActivityAppLinkHandler("prl", ProfileActivity.class, context),
            new ActivityAppLinkHandler("shp", ShopCollectionActivity.class, context),
            new ActivityAppLinkHandler("lgn", LoginWithMagicLinkActivity.class, context),
            new DefaultAppLinkHandler(context)
        });

        // The validator is handed to the composite together with the list. The same Context
        // instance is shared by every handler in it.
        return new CompositeAppLinkHandler<>(handlers, validator);
    }

    /**
     * Throws on any null argument before the builder is touched. It then sets the handler,
     * analytics, session provider and open listener on a Config.Builder.
     */
    public final Config provideAppLinking(AppLinkingAnalytics analytics, SessionProvider sessionProvider, AppLinkHandler<Runnable> appLinkHandler, ApplicationOpenListener applicationOpenListener) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        Intrinsics.checkNotNullParameter(appLinkHandler, "appLinkHandler");
        Intrinsics.checkNotNullParameter(applicationOpenListener, "applicationOpenListener");

        Config.Builder builder = Config.builder();
        builder.setHandler(appLinkHandler);
        builder.setAnalytics(analytics);
        builder.setSessionProvider(sessionProvider);
        builder.setApplicationOpenListener(applicationOpenListener);
        Config config = builder.build();

        // Throws instead of returning if build() ever yields null.
        Intrinsics.checkNotNullExpressionValue(config, "Config\n                .\u2026\n                .build()");
        return config;
    }

    /**
     * Returns a new DefaultAppLinkValidator bound to the given Context on each call, after the
     * null check.
     */
    public final AppLinkValidator provideAppLinkValidator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new DefaultAppLinkValidator(context);
    }
}
