/*
 * Triggers a password reset through the login screen's existing component instead of building
 * objects of its own.
 */
package no.dravanor.loyaltyapp.components.identity.login.forgotpassword

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity

/**
 * Forgot password on the login screen: the screen's presenter asks the sign-in service to reset
 * the password of the login it looked up.
 */
class ForgotPasswordComponent private constructor() {
    fun inject(activity: LoginActivity) {
        // The reset starts at once; with no looked-up login, the presenter shows the field error
        // instead.
        activity.getComponent().presenter().forgotPassword()
    }

    companion object {
        @JvmStatic
        fun create() = ForgotPasswordComponent()
    }
}
