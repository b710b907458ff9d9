/*
 * Builds the main navigation component from the app-wide tracker, navigation delegate factory,
 * app-link handler, session provider and token refresher. AppComponent keeps the product in a
 * DoubleCheck, so the app has one main navigation.
 */
package com.zenronix.loyaltyapp.app.injection;

import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.common.main.MainNavigationComponent;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * Provides the main navigation; an app opened through a link renews an expired session.
 */
public final class MainNavigationModule {

    public final MainNavigationComponent provideMainNavigation(Tracker tracker, NavigationDelegateFactory navigationDelegateFactory,
                                                               AppLinkHandler<Runnable> appLinkHandler, SessionProvider sessionProvider,
                                                               RefreshTokenDelegate refreshTokenDelegate) {
        // A null link handler or session provider fails here with a NullPointerException that
        // names the parameter; the other arguments are passed on as given.
        Intrinsics.checkNotNullParameter(appLinkHandler, "appLinkHandler");
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        return new MainNavigationComponent(tracker, navigationDelegateFactory, appLinkHandler, sessionProvider, refreshTokenDelegate);
    }
}
