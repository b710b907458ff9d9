/*
 * Exercises the login screen under Robolectric against a stub server that serves files from
 * stubs/data on the OAuth base URL's port. Sign-in takes two presses of the primary button. The
 * first checks the number or email and reveals the password field. The second signs in, stores the
 * session, sets result 2 and starts the next screen if one was passed. Other tests cover input
 * mistakes, the hand-off to registration, password reset, and the component's logout and
 * session-renewal operations.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zenronix.loyaltyapp.app.App
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import no.dravanor.loyaltyapp.components.identity.LoginInputType
import no.dravanor.loyaltyapp.components.identity.R
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationLoginWithLinkActivity
import no.dravanor.loyaltyapp.components.identity.session.Session
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stub.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * lateinit because the port comes from the app config; tests that stop the server restart it
     * here, so tearDown always has one to stop.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Trampoline runs io-scheduled work at once on the calling thread, so requests finish
        // inside the click; tearDown's reset undoes this.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start(app.appComponent().appConfig().oauthBaseUrl.toHttpUrl().port, Paths.get("stubs/data"))
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun start(intent: Intent = LoginActivity.createIntent(app, null)) =
            Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    private fun LoginActivity.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Idles the main looper after the click so results posted back to the UI are applied before
     * asserting.
     */
    private fun LoginActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun LoginActivity.view(id: Int) = findViewById<View>(id)

    @Test
    fun signsInWithPhoneNumberAndOpensTheNextScreen() {
        val next = Intent(app, TermsAndConditionsActivity::class.java)
        val activity = start(LoginActivity.createIntent(app, next))
        // Spaces are stripped and the default +47 is prefixed, giving the +4791234567 login
        // checked below.
        activity.enter(R.id.msisdn, "912 34 567")
        activity.click(R.id.primary)
        assertEquals(View.VISIBLE, activity.view(R.id.password).visibility)
        activity.enter(R.id.password, "secret1")
        activity.click(R.id.primary)
        assertTrue(activity.isFinishing)
        // The screen reports success with result code 2, not RESULT_OK.
        assertEquals(2, shadowOf(activity).resultCode)
        assertEquals(next.component, shadowOf(activity).nextStartedActivity.component)
        assertEquals("+4791234567", app.appComponent().sessionProvider().currentSession()!!.login)
    }

    @Test
    fun signsInWithEmail() {
        // loginType on the identity component switches the input to email; it is set before the
        // screen is created.
        app.getComponent().loginType = LoginInputType.Email
        val activity = start()
        assertEquals(View.VISIBLE, activity.view(R.id.email).visibility)
        activity.enter(R.id.email, "kari@example.com")
        activity.click(R.id.primary)
        activity.enter(R.id.password, "secret1")
        activity.click(R.id.primary)
        assertEquals(2, shadowOf(activity).resultCode)
        assertEquals("u1", app.appComponent().sessionProvider().getUser()!!.id)
    }

    @Test
    fun showsEachMistakeAndStaysUsable() {
        val activity = start()
        val msisdn = activity.view(R.id.msisdn)
        // performClick without idling, because the empty-field response is immediate: a shake
        // animation on the field and focus moved to it.
        activity.view(R.id.primary).performClick()
        assertNotNull(msisdn.animation)
        assertTrue(msisdn.hasFocus())
        activity.enter(R.id.msisdn, "1234")
        // Four digits fail parsing, and the screen shows a fragment tagged invalid_msisdn.
        activity.click(R.id.primary)
        assertNotNull(activity.fragmentManager.findFragmentByTag("invalid_msisdn"))

        activity.enter(R.id.msisdn, "91234567")
        activity.click(R.id.primary)
        activity.enter(R.id.password, "wrong")
        // A wrong password keeps the screen open, with the password field shown and focused for
        // another try.
        activity.click(R.id.primary)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.view(R.id.password).visibility)
        assertTrue(activity.view(R.id.password).hasFocus())

        server.stop()
        // With the server down, the retry fails with a no-connection toast and primary is enabled
        // again; the server is then restarted for tearDown.
        activity.click(R.id.primary)
        assertEquals(app.getString(R.string.error_no_connection), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.view(R.id.primary).isEnabled)
        server = StubServer.start(app.appComponent().appConfig().oauthBaseUrl.toHttpUrl().port, Paths.get("stubs/data"))
    }

    @Test
    fun unknownAccountGoesToRegistration() {
        val activity = start()
        activity.enter(R.id.msisdn, "99999999")
        activity.click(R.id.primary)
        // An unknown number starts registration for result, with request code 1 and the normalized
        // number in the msisdn extra.
        val registration = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, registration.requestCode)
        assertEquals(RegistrationLoginWithLinkActivity::class.java.name, registration.intent.component!!.className)
        assertEquals("+4799999999", registration.intent.getStringExtra("msisdn"))

        // Registration's result 4 carries an email, which is copied into the email field, and the
        // same code 4 is passed on as this screen finishes.
        shadowOf(activity).receiveResult(registration.intent, 4, Intent().putExtra("email", "new@example.com"))
        assertEquals("new@example.com", (activity.view(R.id.email) as EditText).text.toString())
        assertEquals(4, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipFinishesCancelled() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.view(R.id.skip).visibility)
        activity.click(R.id.skip)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgotPasswordAsksForAReset() {
        val activity = start()
        activity.enter(R.id.msisdn, "91234567")
        activity.click(R.id.primary)
        activity.enter(R.id.msisdn, "98765432")
        // Forgot-password sends nothing while the field holds a number other than the one last
        // checked; after 91234567 is checked again, one reset goes out for the normalized number.
        activity.click(R.id.forgot_password)
        assertEquals(emptyList<String>(), server.passwordResets)
        activity.enter(R.id.msisdn, "91234567")
        activity.click(R.id.primary)
        activity.click(R.id.forgot_password)
        assertEquals(listOf("+4791234567"), server.passwordResets)
        assertEquals(app.getString(R.string.password_reset_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun footerOpensTermsAndThankYouDialogShows() {
        val activity = start(LoginActivity.createIntent(app, null).putExtra("BUNDLE_SHOW_THANK_YOU_DIALOG", true))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.click(R.id.footer)
        assertEquals(TermsAndConditionsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signOutEndsTheSessionAndIsTracked() {
        val sessions = app.appComponent().sessionProvider()
        sessions.store(Session("a", "r", Long.MAX_VALUE, "u1", "+4791234567"))
        // The logout operation clears the stored session and tracks identity_logged_out, which is
        // read back after flush.
        app.appComponent().postLogoutOperation().execute()
        assertNull(sessions.currentSession())
        app.appComponent().tracker().flush()
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg == "identity_logged_out" })
    }

    @Test
    fun expiredSessionIsRenewedOrEndedWhenRefused() {
        val sessions = app.appComponent().sessionProvider()
        val signedIn = app.getComponent().oAuthClient.signIn("+4791234567", "secret1").blockingGet()
        // signIn gets a real session from the stub. expiresAt = 0 makes a copy of it expired, and
        // perform renews that copy into a session with a new access token.
        app.getComponent().postAuthenticationOperation.perform(signedIn.copy(expiresAt = 0))
        val renewed = sessions.currentSession()!!
        assertNotEquals(signedIn.accessToken, renewed.accessToken)
        assertFalse(renewed.isExpired)

        // Performing with the same expired copy a second time is refused, and the session is then
        // ended rather than kept.
        app.getComponent().postAuthenticationOperation.perform(signedIn.copy(expiresAt = 0))
        assertNull(sessions.currentSession())
    }
}
