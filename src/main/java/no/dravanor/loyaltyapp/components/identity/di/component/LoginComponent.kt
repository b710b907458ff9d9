/*
 * DaggerLoginComponent implements this: one presenter per component, and inject fills
 * LoginActivity's fields.
 */
package no.dravanor.loyaltyapp.components.identity.di.component

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter

interface LoginComponent {
    fun presenter(): LoginPresenter

    fun inject(activity: LoginActivity)
}
