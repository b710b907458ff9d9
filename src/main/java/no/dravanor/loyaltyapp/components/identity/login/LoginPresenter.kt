/*
 * Drives the login screen through LoginView and the sign-in service through the oAuthClient of
 * IdentityComponent. The first step checks and looks up the login and keeps it in login; the
 * second step signs in with it. Every request shows loading first and ends in done, which runs the
 * view callback and then hides loading.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.util.Patterns
import com.zenronix.loyaltyapp.app.oauth.OAuthClient
import core.common.android.base.mvp.activity.PresenterFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import no.dravanor.loyaltyapp.components.identity.IdentityComponent
import no.dravanor.loyaltyapp.components.identity.LoginInputType

/**
 * Sign-in in two steps: the login is checked and looked up at the sign-in service, then the
 * password signs in. Each step ends with the loading state off, so the screen stays usable.
 */
class LoginPresenter(private val identity: IdentityComponent) : PresenterFactory<LoginView> {
    private var view: LoginView? = null
    private val disposables = CompositeDisposable()
    /** The login that the lookup found, in the form the sign-in service knows it. */
    private var login: String? = null

    private val isEmailLogin get() = identity.loginType == LoginInputType.Email

    override fun attachView(view: LoginView) {
        this.view = view
    }

    override fun detachView() {
        // Clearing disposes pending requests, so no result reaches a detached view.
        disposables.clear()
        view = null
    }

    fun onViewStarted() {
        if (isEmailLogin) view?.showEmailField()
        else view?.setCountryFormats(identity.msisdnParser.formats, identity.msisdnParser.defaultFormat)
    }

    fun loginWithMsisdn(msisdn: String, countryCode: String?, isMsisdnRequest: Boolean) {
        // Blank input ends at once with the field error and never reaches the service.
        if (msisdn.isBlank()) return done { if (isEmailLogin) showEmailError() else showMsisdnError() }
        val msisdnValue = if (isEmailLogin) null else identity.msisdnParser.parse(msisdn, countryCode)
        // An email is trimmed and must match Patterns.EMAIL_ADDRESS; a phone login is the parsed
        // value's text, e.g. "+47" and "12345678" give "+4712345678".
        val login = if (isEmailLogin) msisdn.trim().takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() } else msisdnValue?.toString()
        if (login == null) return done { if (isEmailLogin) showInvalidEmail() else showInvalidMsisdn() }
        request(identity.oAuthClient.accountExists(login)) { exists ->
            when {
                exists -> {
                    // Qualified because the local login shadows the field; loginWithPassword and
                    // forgotPassword later read this field.
                    this@LoginPresenter.login = login
                    showPasswordField()
                }
                // msisdnValue is null only for email logins, so an unknown email goes to
                // registration and an unknown number to verification.
                msisdnValue == null -> navigateToRegistration(login)
                else -> navigateToMsisdnVerification(msisdnValue)
            }
        }
    }

    fun loginWithPassword(msisdn: String, password: String) {
        // Without a looked-up login, the input goes through the first step again, with no country
        // code.
        val login = login ?: return loginWithMsisdn(msisdn, null, true)
        // Only an empty password is rejected here; a blank one goes to the service.
        if (password.isEmpty()) return done { showPasswordError() }
        // A 400 or 401 from sign-in shows the password error; on success the session is passed on
        // before loggedIn is tracked and the screen goes back to its start.
        request(identity.oAuthClient.signIn(login, password), { showPasswordError() }) { session ->
            identity.postAuthenticationOperation.perform(session)
            identity.analytics.loggedIn()
            onBackToStart()
        }
    }

    fun forgotPassword() {
        val login = login ?: return done { if (isEmailLogin) showEmailError() else showMsisdnError() }
        // toSingleDefault turns the completion into a Single so it fits request; a refusal here
        // falls to showError like any other error.
        request(identity.oAuthClient.resetPassword(login).toSingleDefault(Unit)) { showPasswordResetMessage() }
    }

    /** A changed login is looked up again before it signs in or gets a password reset. */
    fun onFieldsReset() {
        login = null
    }

    fun skip() {
        if (identity.skippingAuthenticationEnabled) view?.onSkipAuthentication()
    }

    fun onFooterClicked() {
        view?.openTermsAndConditions()
    }

    /** A refusal of the sign-in service (400 or 401) goes to onRefused, any other error to showError. */
    private fun <T : Any> request(single: Single<T>, onRefused: LoginView.(Throwable) -> Unit = LoginView::showError, onSuccess: LoginView.(T) -> Unit) {
        view?.showLoading()
        // Work runs on the io scheduler and results arrive on the main thread, where the view is
        // touched.
        disposables += single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            done { if (error is OAuthClient.OAuthException && error.code in 400..401) onRefused(error) else showError(error) }
                        },
                        onSuccess = { done { onSuccess(it) } })
    }

    private fun done(action: LoginView.() -> Unit) {
        view?.action()
        view?.hideLoading()
    }
}
