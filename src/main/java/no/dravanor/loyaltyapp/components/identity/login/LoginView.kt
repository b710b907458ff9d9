/*
 * The screen's side of the presenter contract. Each request is opened by showLoading and closed by
 * hideLoading, after its outcome's callback on the main thread.
 */
package no.dravanor.loyaltyapp.components.identity.login

import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryFormat

interface LoginView {
    /**
     * Called by InvalidMsisdnDialogFragment when its dialog is dismissed, if the host activity
     * implements this interface.
     */
    fun onDismissed()
    fun navigateToRegistration(email: String)
    fun navigateToMsisdnVerification(msisdn: MsisdnValue)
    fun onSkipAuthentication()
    fun onBackToStart()
    fun openTermsAndConditions()
    fun setCountryFormats(supportedFormats: List<CountryFormat>, defaultFormat: CountryFormat)
    fun showLoading()
    fun hideLoading()
    fun showEmailField()
    fun showMsisdnError()
    fun showEmailError()
    fun showPasswordError()
    fun showInvalidMsisdn()
    fun showInvalidEmail()
    fun showPasswordField()
    fun showPasswordSentMessage()
    fun showAccountCreatedMessage()
    fun showPasswordResetMessage()
    fun showError(error: Throwable)
    fun openMagicLink(email: String)
}
