/*
 * Builds the login screen's presenter and fills the login activity's fields from two modules. The
 * Builder must have both modules before build succeeds. The presenter lives as long as this
 * component, while the other fields get new objects on each inject.
 */
package no.dravanor.loyaltyapp.components.identity.di.component

import no.dravanor.loyaltyapp.components.identity.di.ApplicationModule
import no.dravanor.loyaltyapp.components.identity.di.module.LoginActivityModule
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter

/**
 * Hand-written login component: one presenter for the screen's life, built from the
 * application's IdentityComponent.
 */
class DaggerLoginComponent private constructor(
        private val applicationModule: ApplicationModule,
        private val loginActivityModule: LoginActivityModule
) : LoginComponent {
    /**
     * Created on first use and reused after, so every presenter() call shares one instance and its
     * state, such as the looked-up login.
     */
    private val presenter by lazy { LoginPresenter(applicationModule.identityComponent) }

    override fun presenter(): LoginPresenter = presenter

    override fun inject(activity: LoginActivity) {
        // Each provide call makes a new object, so a second inject replaces the navigators,
        // adapter, factory and interceptor; config is the same IdentityComponent every time.
        activity.launcherNavigator = loginActivityModule.provideLauncherNavigator()
        activity.registrationNavigator = loginActivityModule.provideRegistrationNavigator()
        activity.config = applicationModule.identityComponent
        activity.errorMessageFactory = loginActivityModule.provideErrorMessageFactory()
        activity.countryCodeSpinnerAdapter = loginActivityModule.provideCountryCodeSpinnerAdapter()
        activity.postAuthenticationIntentInterceptor = loginActivityModule.providePostAuthenticationIntentInterceptor()
    }

    class Builder {
        private var applicationModule: ApplicationModule? = null
        private var loginActivityModule: LoginActivityModule? = null

        fun applicationModule(module: ApplicationModule) = apply { applicationModule = module }

        fun loginActivityModule(module: LoginActivityModule) = apply { loginActivityModule = module }

        /**
         * checkNotNull throws IllegalStateException with the given message for whichever module is
         * missing, checking the application module first.
         */
        fun build(): LoginComponent = DaggerLoginComponent(
                checkNotNull(applicationModule) { "ApplicationModule must be set" },
                checkNotNull(loginActivityModule) { "LoginActivityModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
