/*
 * Builds the app-wide object graph by hand. The constructor turns each dependency into a Provider,
 * and the public accessors hand the products to the activity and offers components. A provider
 * wrapped in DoubleCheck creates its object on the first get and returns that same object
 * afterwards, safely across threads. A bare lambda creates a new object on every get.
 * InstanceFactory always returns the instance it was given. The lambdas defer their work, so
 * objects such as the HTTP client, the session provider and the repositories are made only when
 * first requested. The sign-in part comes from one IdentityModule and the app-linking part from
 * one AppModule.
 */
package com.zenronix.loyaltyapp.app.injection.components;

import android.app.Application;
import android.content.Context;

import com.zenronix.loyaltyapp.app.AppConfig;
import com.zenronix.loyaltyapp.app.injection.AnalyticsFactory;
import com.zenronix.loyaltyapp.app.injection.AnalyticsTrackerFactory;
import com.zenronix.loyaltyapp.app.injection.AppLinkHandlerFactory;
import com.zenronix.loyaltyapp.app.injection.AppLinkingFactory;
import com.zenronix.loyaltyapp.app.injection.AppModule;
import com.zenronix.loyaltyapp.app.injection.ConfigFactory;
import com.zenronix.loyaltyapp.app.injection.IdentityFactory;
import com.zenronix.loyaltyapp.app.injection.IdentityManagerFactory;
import com.zenronix.loyaltyapp.app.injection.IdentityModule;
import com.zenronix.loyaltyapp.app.injection.IdentityRepositoryFactory;
import com.zenronix.loyaltyapp.app.injection.MainNavigationModule;
import com.zenronix.loyaltyapp.app.injection.SessionManagerFactory;
import com.zenronix.loyaltyapp.app.injection.SessionProviderFactory;
import com.zenronix.loyaltyapp.app.injection.WelcomeFactory;
import com.zenronix.loyaltyapp.app.injection.WelcomeModule;
import com.zenronix.loyaltyapp.app.oauth.OAuthClient;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.app_linking.Config;
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser;
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferencesFactory;
import no.dravanor.loyaltyapp.components.offers.tools.OffersAnalyticsReporter;
import no.dravanor.loyaltyapp.components.offers.tools.OffersAnalyticsReporterFactory;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import no.dravanor.loyaltyapp.components.welcome.WelcomeConfig;
import okhttp3.OkHttpClient;
import shared.core.common.lib.analytics.events.AnalyticsEventReporter;
import shared.core.common.lib.analytics.events.TrackerAnalyticsEventReporter;
import shared.core.common.lib.web.WebActivateConfig;
import shared.loyalty.core.app.data.local.repository.AppRepository;
import shared.loyalty.core.app.offers.OffersConfig;
import shared.loyalty.core.common.analytics.api.AppLinkingAnalytics;
import shared.loyalty.core.common.analytics.api.IdentityAnalytics;
import shared.loyalty.core.common.main.MainNavigationComponent;
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory;

/**
 * The app-wide component, written by hand: it creates the app's factories once, keeps one
 * instance of each app-wide object and hands their products on.
 */
public final class AppComponent {
    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<MsisdnParser> msisdnParserProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<OAuthClient> oAuthClientProvider;
    private final Provider<IdentityAnalytics> identityAnalyticsProvider;
    /**
     * Memoized: every get() returns the one SessionProvider that the offers API, the filters, the
     * navigation and the launcher all share.
     */
    private final Provider<SessionProvider> sessionProvider;
    private final Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;
    private final Provider<PostLogoutOperation> postLogoutOperationProvider;
    /**
     * There are two providers of GuestStateNavigatorFactory: this one feeds the IdentityComponent,
     * and navigatorFactoryProvider backs the public guestStateNavigatorFactory() accessor.
     */
    private final Provider<GuestStateNavigatorFactory> guestStateNavigatorFactoryProvider;
    private final Provider<NavigationDelegateFactory> navigationDelegateFactoryProvider;
    private final Provider<RefreshTokenDelegate> refreshTokenDelegateProvider;
    private final Provider<IdentityComponent> identityComponentProvider;
    private final Provider<GuestStateNavigatorFactory> navigatorFactoryProvider;
    private final Provider<OffersApi> offersApiProvider;
    private final Provider<AppRepository> appRepositoryProvider;
    private final Provider<FiltersManager> filtersManagerProvider;
    private final Provider<OffersRepository> offersRepositoryProvider;
    private final Provider<AnalyticsEventReporter> analyticsEventReporterProvider;
    private final Provider<OffersAnalyticsReporter> offersAnalyticsReporterProvider;
    private final Provider<OffersConfig> offersConfigProvider;
    private final Provider<AppLinkHandler<Runnable>> appLinkHandlerProvider;
    private final Provider<AppLinkingAnalytics> appLinkingAnalyticsProvider;
    private final Provider<MainNavigationComponent> mainNavigationProvider;
    private final Provider<Config> appLinkingConfigProvider;
    private final Provider<WebActivateConfig> webActivateConfigProvider;
    private final Provider<WelcomeConfig> welcomeConfigProvider;

    /**
     * Keep each assignment below the providers it passes or reads. Java rejects using a final
     * field before it is assigned, and lambdas are held to the same rule, so the order here is the
     * dependency order.
     */
    public AppComponent(Application application) {
        IdentityModule identityModule = new IdentityModule();
        // The Application is the only Context on offer here, so everything built here holds the
        // application context rather than an activity's.
        this.contextProvider = InstanceFactory.<Context>create(application);
        // AppConfig reads its resource strings once, on the first get.
        this.appConfigProvider = DoubleCheck.provider(() -> new AppConfig(application));
        this.trackerProvider = DoubleCheck.provider(Tracker::new);
        this.msisdnParserProvider = DoubleCheck.provider(MsisdnParser::new);
        // One OkHttpClient, and with it one connection pool, serves the sign-in client, the
        // identity component and the offers API.
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClient::new);
        // The OAuthClient receives the shared client instead of building its own default one.
        this.oAuthClientProvider = DoubleCheck.provider(() -> new OAuthClient(appConfigProvider.get(), okHttpClientProvider.get()));
        this.identityAnalyticsProvider = AnalyticsTrackerFactory.create(identityModule, trackerProvider);
        this.sessionProvider = DoubleCheck.provider(SessionProviderFactory.create(identityModule, contextProvider, msisdnParserProvider));
        // Wrapped in DoubleCheck, so the launcher and the identity component receive the same
        // post-sign-in operation.
        this.postAuthenticationOperationProvider = DoubleCheck.provider(IdentityRepositoryFactory.create(identityModule, appConfigProvider));
        this.postLogoutOperationProvider = SessionManagerFactory.create(identityModule, contextProvider, appConfigProvider, sessionProvider, identityAnalyticsProvider);
        this.guestStateNavigatorFactoryProvider = IdentityFactory.create(identityModule);
        this.navigationDelegateFactoryProvider = DoubleCheck.provider(NavigationDelegateFactory::new);
        // Not memoized: every get() builds a new RefreshTokenDelegate, but each one wraps the same
        // OAuthClient and SessionProvider.
        this.refreshTokenDelegateProvider = () -> new RefreshTokenDelegate(oAuthClientProvider.get(), sessionProvider.get());
        // Memoized, so the launcher's injection and App.getComponent share one IdentityComponent.
        this.identityComponentProvider = DoubleCheck.provider(IdentityManagerFactory.create(identityModule,
                identityAnalyticsProvider, postAuthenticationOperationProvider, postLogoutOperationProvider,
                navigationDelegateFactoryProvider, guestStateNavigatorFactoryProvider, msisdnParserProvider,
                okHttpClientProvider, refreshTokenDelegateProvider, oAuthClientProvider));

        // Backs guestStateNavigatorFactory(), which the offers screens use to build their
        // navigator.
        this.navigatorFactoryProvider = ConfigFactory.create(identityModule);
        // The offers API is built on first use from the configured offers URL, the shared HTTP
        // client and the session provider.
        this.offersApiProvider = DoubleCheck.provider(() -> OffersApi.create(appConfigProvider.get().getOffersApiUrl(), okHttpClientProvider.get(), sessionProvider.get()));
        this.appRepositoryProvider = DoubleCheck.provider(AppRepository::new);
        // One FiltersManager is shared by the offers repository and the offers analytics reporter,
        // so both see the same filter state.
        this.filtersManagerProvider = DoubleCheck.provider(() -> new FiltersManager(sessionProvider.get()));
        // The OfferPreferences are created once, together with the repository, from the
        // application context; DaggerOffersComponent builds its own preferences from the screen's
        // context.
        this.offersRepositoryProvider = DoubleCheck.provider(() -> new OffersRepository(offersApiProvider.get(), appRepositoryProvider.get(),
                filtersManagerProvider.get(), OfferPreferencesFactory.create(contextProvider).get()));
        // Not memoized: each get() wraps the shared Tracker in a new reporter.
        this.analyticsEventReporterProvider = () -> new TrackerAnalyticsEventReporter(trackerProvider.get());
        this.offersAnalyticsReporterProvider = OffersAnalyticsReporterFactory.create(analyticsEventReporterProvider, filtersManagerProvider);
        // Offers are shown without a collection chosen first.
        this.offersConfigProvider = InstanceFactory.create(new OffersConfig(false));

        AppModule appModule = new AppModule();
        // The link handler is memoized; the AppModule builds its validator from the application
        // context whenever the validator is requested.
        this.appLinkHandlerProvider = DoubleCheck.provider(AppLinkHandlerFactory.create(appModule, contextProvider,
                () -> appModule.provideAppLinkValidator(contextProvider.get())));
        this.appLinkingAnalyticsProvider = AnalyticsFactory.create(appModule, trackerProvider);
        // The main navigation shares the navigation delegate factory, link handler, session
        // provider and token refresher providers with the rest of this component.
        this.mainNavigationProvider = DoubleCheck.provider(AppLinkingFactory.create(new MainNavigationModule(), trackerProvider,
                navigationDelegateFactoryProvider, appLinkHandlerProvider, sessionProvider, refreshTokenDelegateProvider));
        this.appLinkingConfigProvider = DoubleCheck.provider(() -> {
            // Getting the config first builds the main navigation, and then takes the session
            // provider, link handler and open listener from it rather than from this component's
            // providers.
            MainNavigationComponent navigation = mainNavigationProvider.get();
            return appModule.provideAppLinking(appLinkingAnalyticsProvider.get(), navigation.getSessionProvider(),
                    navigation.getAppLinkHandler(), navigation.getApplicationOpenListener());
        });
        // Not memoized: each call makes a new WebActivateConfig, always around the one link
        // handler.
        this.webActivateConfigProvider = () -> new WebActivateConfig(appLinkHandlerProvider.get());
        this.welcomeConfigProvider = WelcomeFactory.create(new WelcomeModule(), trackerProvider);
    }

    /**
     * Each accessor just calls get() on its provider, so the memoization described at that
     * provider decides whether callers share an object.
     */
    public AppConfig appConfig() {
        return appConfigProvider.get();
    }

    public Tracker tracker() {
        return trackerProvider.get();
    }

    public SessionProvider sessionProvider() {
        return sessionProvider.get();
    }

    public PostLogoutOperation postLogoutOperation() {
        return postLogoutOperationProvider.get();
    }

    public IdentityComponent identityComponent() {
        return identityComponentProvider.get();
    }

    /**
     * Served by navigatorFactoryProvider, not by the provider the IdentityComponent was given.
     */
    public GuestStateNavigatorFactory guestStateNavigatorFactory() {
        return navigatorFactoryProvider.get();
    }

    public OffersApi offersApi() {
        return offersApiProvider.get();
    }

    public AppRepository appRepository() {
        return appRepositoryProvider.get();
    }

    public FiltersManager filtersManager() {
        return filtersManagerProvider.get();
    }

    public OffersRepository offersRepository() {
        return offersRepositoryProvider.get();
    }

    public OffersAnalyticsReporter offersAnalyticsReporter() {
        return offersAnalyticsReporterProvider.get();
    }

    public OffersConfig offersConfig() {
        // Always the OffersConfig(false) instance created in the constructor.
        return offersConfigProvider.get();
    }

    public AppLinkHandler<Runnable> appLinkHandler() {
        return appLinkHandlerProvider.get();
    }

    public Config appLinkingConfig() {
        return appLinkingConfigProvider.get();
    }

    public WebActivateConfig webActivateConfig() {
        return webActivateConfigProvider.get();
    }

    public WelcomeConfig welcomeConfig() {
        return welcomeConfigProvider.get();
    }
}
