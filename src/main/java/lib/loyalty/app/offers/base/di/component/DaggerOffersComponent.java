/*
 * Injects the offers screen and the web-activation screen. Its providers combine the screen's own
 * context, taken from the module, with app-wide objects that are fetched from AppComponent only
 * when they are needed. Each get of the presenter provider assembles a new offers presenter. That
 * presenter combines the shared API, repository, filters, session and analytics objects with
 * preferences, interactors and a navigator made for this screen. Build the component through
 * Builder, which requires both parts.
 */
package lib.loyalty.app.offers.base.di.component;

import android.content.Context;

import com.zenronix.loyaltyapp.app.injection.components.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.loyalty.app.offers.base.di.module.OffersActivityModule;
import no.dravanor.loyaltyapp.components.identity.session.Navigator;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.SendOffersClickedInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferences;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferencesFactory;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivityMembersInjector;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivityInjector;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersPresenter;

/**
 * The offers screens' component, written by hand: built on the app-wide component and the
 * screen's module, it injects the screen through the given injectors.
 */
public final class DaggerOffersComponent {
    private final MembersInjector<OffersActivity> offersActivityInjector;
    private final MembersInjector<WebActivateActivity> webActivateActivityInjector;

    private DaggerOffersComponent(AppComponent core, OffersActivityModule module) {
        // The screen's own context, used for the preferences and the navigator, unlike
        // AppComponent's application context.
        Provider<Context> contextProvider = module.contextFactory();
        Provider<OfferPreferences> preferencesProvider = OfferPreferencesFactory.create(contextProvider);
        // Each get makes a new navigator, built by the app-wide guest-state navigator factory for
        // this screen's context.
        Provider<Navigator> navigatorProvider = () -> core.guestStateNavigatorFactory().create(contextProvider.get());
        // Not memoized: each get builds a new presenter, with new interactors around the one
        // shared OffersApi.
        Provider<OffersPresenter> presenterProvider = () -> new OffersPresenter(
                new SendOffersClickedInteractor(core.offersApi(), preferencesProvider.get()),
                preferencesProvider.get(),
                core.postLogoutOperation(),
                core.offersRepository(),
                new LikeOfferInteractor(core.offersApi()),
                core.filtersManager(),
                core.sessionProvider(),
                navigatorProvider.get(),
                core.offersAnalyticsReporter(),
                core.offersConfig());
        // The method references defer the AppComponent lookups until injection, so the app-wide
        // objects are fetched only when a screen is injected, not when this component is built.
        this.offersActivityInjector = OffersActivityInjector.create(core::appRepository, presenterProvider, core::sessionProvider, core::offersConfig);
        // The web-activation screen gets a WebActivateConfig, which AppComponent builds anew on
        // every request.
        this.webActivateActivityInjector = WebActivateActivityMembersInjector.create(core::webActivateConfig);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(OffersActivity activity) {
        offersActivityInjector.injectMembers(activity);
    }

    public void inject(WebActivateActivity activity) {
        webActivateActivityInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent coreComponent;
        private OffersActivityModule offersActivityModule;

        public Builder coreComponent(AppComponent coreComponent) {
            // A null argument fails at once with a NullPointerException.
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public Builder offersActivityModule(OffersActivityModule offersActivityModule) {
            this.offersActivityModule = Preconditions.checkNotNull(offersActivityModule);
            return this;
        }

        /**
         * Throws IllegalStateException if either part is missing; each build makes a new component
         * with its own providers.
         */
        public DaggerOffersComponent build() {
            Preconditions.checkBuilderRequirement(coreComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(offersActivityModule, OffersActivityModule.class);
            return new DaggerOffersComponent(coreComponent, offersActivityModule);
        }
    }
}
