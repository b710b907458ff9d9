/*
 * Builds the sign-in objects that AppComponent wires together: the session provider, the
 * operations that run after sign-in and sign-out, the identity analytics and the IdentityComponent
 * that combines them. The module keeps one GuestStateNavigatorFactory, so every caller of the same
 * module instance gets the same factory. The provider methods expect their arguments to be built
 * already, and AppComponent ensures this by assigning its providers in dependency order. The
 * Kotlin null checks throw NullPointerException, naming the parameter, when an argument is
 * missing.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.content.Context;

import com.zenronix.loyaltyapp.app.AppConfig;
import com.zenronix.loyaltyapp.app.oauth.OAuthClient;

import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.LoginInputType;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;
import shared.loyalty.core.common.analytics.tracking.TrackerIdentityAnalytics;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * Provides all the classes relevant for signing in; the IdentityComponent carries how this app
 * configures the login screen.
 */
public final class IdentityModule {
    /**
     * Created with the module; AppComponent makes one IdentityModule, so this is the only factory
     * this module ever hands out.
     */
    private final GuestStateNavigatorFactory guestStateNavigatorFactory = new GuestStateNavigatorFactory();

    public final GuestStateNavigatorFactory provideGuestStateNavigatorFactory() {
        return guestStateNavigatorFactory;
    }

    /**
     * The same navigator factory as provideGuestStateNavigatorFactory.
     */
    public final GuestStateNavigatorFactory provideGuestStateNavigatorFactoryAlt() {
        // Delegating keeps both methods on the single field.
        return provideGuestStateNavigatorFactory();
    }

    /**
     * Phone number login with a country code; skipping is allowed, since the launcher goes on to
     * the offers when the login is cancelled.
     */
    public final IdentityComponent provideIdentity(IdentityAnalytics analytics,
                                                   PostAuthenticationOperation postAuthenticationOperation,
                                                   PostLogoutOperation postLogoutOperation,
                                                   NavigationDelegateFactory navigationDelegateFactory,
                                                   GuestStateNavigatorFactory guestStateNavigatorFactory,
                                                   MsisdnParser msisdnParser,
                                                   OkHttpClient okHttpClient,
                                                   RefreshTokenDelegate refreshTokenDelegate,
                                                   OAuthClient oAuthClient) {
        // The first five arguments configure the login: phone-number input, then four flags passed
        // by position, so their order must match IdentityComponent's constructor. The remaining
        // arguments are handed over as given.
        return new IdentityComponent(LoginInputType.Msisdn, true, false, false, true,
                analytics, postAuthenticationOperation, postLogoutOperation, navigationDelegateFactory,
                guestStateNavigatorFactory, msisdnParser, okHttpClient, refreshTokenDelegate, oAuthClient);
    }

    public final PostAuthenticationOperation providePostAuthenticationOperation(AppConfig appConfig) {
        // Fails at once with a NullPointerException that names appConfig, instead of failing later
        // inside the operation.
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        return new PostAuthenticationOperation(appConfig);
    }

    public final PostLogoutOperation providePostLogoutOperation(Context context, AppConfig appConfig, SessionProvider sessionProvider, IdentityAnalytics analytics) {
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return new PostLogoutOperation(sessionProvider, analytics);
    }

    public final SessionProvider provideSessionProvider(Context context, MsisdnParser msisdnParser) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msisdnParser, "msisdnParser");
        // Built from the application context and the shared phone-number parser; AppComponent
        // keeps the result in a DoubleCheck, so one session provider serves the whole app.
        return new SessionProvider(context, msisdnParser);
    }

    public final IdentityAnalytics provideIdentityAnalytics(Tracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        // Identity events go through the same Tracker as the rest of the app, by way of the
        // TrackerIdentityAnalytics adapter.
        return new TrackerIdentityAnalytics(tracker);
    }
}
