/*
 * Starts the registration activity with the login in an extra named after its kind, "email" or
 * "msisdn".
 */
package no.dravanor.loyaltyapp.components.identity

import android.app.Activity
import android.content.Intent
import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationLoginWithLinkActivity

/**
 * Opens registration for a login the sign-in service does not know, for result under request
 * code 1.
 */
class RegistrationNavigator(private val activity: Activity) {
    fun navigateWithEmail(email: String) = open("email", email)

    fun navigateWithMsisdn(msisdn: MsisdnValue) = open("msisdn", msisdn.toString())

    private fun open(key: String, login: String) {
        // A phone login is sent as MsisdnValue.toString, e.g. "+4712345678"; the result comes back
        // to this activity's onActivityResult with request code 1.
        activity.startActivityForResult(Intent(activity, RegistrationLoginWithLinkActivity::class.java).putExtra(key, login), 1)
    }
}
