/*
 * Creates the login screen's activity-bound helpers; every call returns a new object and nothing
 * is cached.
 */
package no.dravanor.loyaltyapp.components.identity.di.module

import core.common.android.base.ui.utils.ErrorMessageFactory
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor
import no.dravanor.loyaltyapp.components.identity.RegistrationNavigator
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryCodeSpinnerAdapter

/**
 * What the login screen needs from its own activity.
 */
class LoginActivityModule(private val activity: LoginActivity) {
    /**
     * All helpers except the interceptor get this activity; RegistrationNavigator uses it so that
     * the registration result returns to the login screen.
     */
    fun provideLauncherNavigator() = LauncherNavigator(activity)

    fun provideRegistrationNavigator() = RegistrationNavigator(activity)

    fun provideErrorMessageFactory() = ErrorMessageFactory(activity)

    fun provideCountryCodeSpinnerAdapter() = CountryCodeSpinnerAdapter(activity)

    fun providePostAuthenticationIntentInterceptor() = PostAuthenticationIntentInterceptor()
}
