/*
 * Starts the login screen from the Context it was built with, passing null to LoginActivity's
 * intent builder.
 */
package no.dravanor.loyaltyapp.components.identity.session

import android.content.Context
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity

/**
 * Sends a guest to the login screen.
 */
class Navigator(private val context: Context) {
    fun openLogin() {
        context.startActivity(LoginActivity.createIntent(context, null))
    }
}
