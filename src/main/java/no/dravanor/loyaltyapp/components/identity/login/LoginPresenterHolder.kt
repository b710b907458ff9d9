/*
 * Holds one flag for the login screen's step: set when the password field shows, cleared on reset.
 */
package no.dravanor.loyaltyapp.components.identity.login

import core.common.android.base.mvp.activity.PresenterFactory

/**
 * The login screen's step: the login is asked for until the password field shows.
 */
class LoginPresenterHolder : PresenterFactory<LoginView> {
    private var passwordFieldShown = false

    /**
     * True until onPasswordFieldShown, and again after onFieldsReset.
     */
    fun isMsisdnLogin() = !passwordFieldShown

    fun onPasswordFieldShown() {
        passwordFieldShown = true
    }

    fun onFieldsReset() {
        passwordFieldShown = false
    }
}
