/*
 * Drives the app's launcher activity under Robolectric through its gate screens, checking which
 * screen each step opens for result, with what request code, and when it hands over to the offers
 * list and finishes. Before launching, tests seed the consent flag, the getting-started prefs, a
 * stored session or the installed version code to choose which gates are skipped. opened and
 * answer must alternate: the first takes and checks the next start, and the second feeds its
 * result back so the launcher moves on.
 */
package com.zenronix.loyaltyapp.app

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenronix.loyaltyapp.laksevag.R
import no.dravanor.loyaltyapp.components.identity.ConsentChecker
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.session.Session
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity
import no.dravanor.loyaltyapp.components.vcs.VcsActivity
import no.dravanor.loyaltyapp.components.welcome.GettingStartedPrefs
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Signed-in fixture with user id u1 and expiry Long.MAX_VALUE, the latest a Long allows; the
     * two short strings are passed as they stand.
     */
    private val session = Session("a", "r", Long.MAX_VALUE, "u1", "+4791234567")

    /**
     * setup() runs create, start and resume, so the launcher has already made its first start
     * before get() returns.
     */
    private fun launch(intent: Intent = Intent(app, LauncherActivity::class.java)) =
            Robolectric.buildActivity(LauncherActivity::class.java, intent).setup()

    /** The screen the launcher opened for result, checked against the expected one and request code. */
    private fun LauncherActivity.opened(screen: Class<*>, requestCode: Int): IntentForResult =
            shadowOf(this).nextStartedActivityForResult.also {
                // nextStartedActivityForResult removes the oldest recorded start, so repeated
                // calls walk the starts in order; with none left the value is null and this line
                // fails.
                assertEquals(screen.name, it.intent.component!!.className)
                assertEquals(requestCode, it.requestCode)
            }

    /**
     * receiveResult finds the request code recorded for this intent and calls the launcher's
     * onActivityResult with it and no data.
     */
    private fun LauncherActivity.answer(started: IntentForResult, resultCode: Int) =
            shadowOf(this).receiveResult(started.intent, resultCode, null)

    /**
     * Edits the PackageInfo the shadow package manager returns for the app itself, which the
     * version gate reads: 0 opens VcsActivity, 1 passes it.
     */
    private fun setInstalledVersion(versionCode: Int) {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = versionCode
    }

    @Test
    fun freshInstallGoesThroughConsentsWelcomeAndLoginToOffersThenStraightToOffers() {
        val launcher = launch().get()
        launcher.answer(launcher.opened(ConsentsAcceptanceActivity::class.java, 5), Activity.RESULT_OK)
        launcher.answer(launcher.opened(WelcomeActivity::class.java, 2), Activity.RESULT_OK)
        // Traced order: consents (5), welcome (2), login (1). Cancelling login still leads to
        // offers, so the list does not require a sign-in.
        launcher.answer(launcher.opened(LoginActivity::class.java, 1), Activity.RESULT_CANCELED)
        assertEquals(OffersActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)

        // With all three gates satisfied, the second launch opens nothing for result and goes
        // straight to offers.
        GettingStartedPrefs.markGettingStartedSeen(app)
        ConsentChecker.setConsented(true)
        app.appComponent().sessionProvider().store(session)
        val second = launch().get()
        assertEquals(OffersActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
        assertEquals(session, app.appComponent().sessionProvider().currentSession())
    }

    @Test
    fun welcomeShowsItsPagesAndAcceptingMarksItSeen() {
        ConsentChecker.setConsented(true)
        val launcher = launch().get()
        launcher.answer(launcher.opened(WelcomeActivity::class.java, 2), Activity.RESULT_CANCELED)
        assertTrue(launcher.isFinishing)
        val cancelled = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        cancelled.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Reaches the page text by position, as the second child of the layout's root, so a change
        // in the welcome layout breaks this lookup.
        val text = (welcome.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        assertEquals(app.getString(R.string.welcome_page_1), text.text.toString())
        val button = welcome.findViewById<Button>(android.R.id.button1)
        button.performClick()
        // Two clicks from page 1 reach page 3; a third click, on the last page, accepts.
        button.performClick()
        assertEquals(app.getString(R.string.welcome_page_3), text.text.toString())
        button.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).resultCode)
        assertFalse(WelcomeActivity.shouldShowWelcome(app))
        // Events are buffered until flush; takeLast(4) skips earlier lines from this test, such as
        // the launcher's own event.
        app.appComponent().tracker().flush()
        assertEquals(listOf("welcome_page_shown {page=1}", "welcome_page_shown {page=2}", "welcome_page_shown {page=3}", "welcome_accepted"),
                ShadowLog.getLogsForTag("Tracker").map { it.msg }.takeLast(4))
    }

    @Test
    fun versionCheckComesBeforeConsentsBeforeWelcome() {
        setInstalledVersion(0)
        val launcher = launch().get()
        // Installed version 0 puts the version gate first, before consents, with request code 4.
        val vcs = launcher.opened(VcsActivity::class.java, 4)

        val vcsScreen = Robolectric.buildActivity(VcsActivity::class.java, vcs.intent).setup()
        vcsScreen.get().findViewById<Button>(android.R.id.button1).performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(vcsScreen.get()).nextStartedActivity.dataString)
        assertFalse(vcsScreen.get().isFinishing)
        setInstalledVersion(1)
        // Only after the version becomes 1 and the screen comes back through pause and resume does
        // it finish with RESULT_OK.
        vcsScreen.pause().resume()
        assertEquals(Activity.RESULT_OK, shadowOf(vcsScreen.get()).resultCode)

        launcher.answer(vcs, Activity.RESULT_OK)
        val consents = launcher.opened(ConsentsAcceptanceActivity::class.java, 5)
        launcher.answer(consents, Activity.RESULT_OK)
        launcher.opened(WelcomeActivity::class.java, 2)

        // Consent given but version still 0: the version gate comes first, then welcome, and
        // consents is skipped.
        setInstalledVersion(0)
        ConsentChecker.setConsented(true)
        val consented = launch().get()
        consented.answer(consented.opened(VcsActivity::class.java, 4), Activity.RESULT_OK)
        consented.opened(WelcomeActivity::class.java, 2)

        val cancelled = launch().get()
        cancelled.answer(cancelled.opened(VcsActivity::class.java, 4), Activity.RESULT_CANCELED)
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun acceptingConsentsKeepsThem() {
        val consents = Robolectric.buildActivity(ConsentsAcceptanceActivity::class.java).setup().get()
        assertFalse(ConsentChecker.isConsented())
        consents.findViewById<Button>(android.R.id.button1).performClick()
        assertTrue(ConsentChecker.isConsented())
        assertEquals(Activity.RESULT_OK, shadowOf(consents).resultCode)
    }

    @Test
    fun pushLinkWithASessionGoesToPushHandling() {
        val push = Intent(app, LauncherActivity::class.java).putExtra("uri", "laksevag://app/gam")
        // With a stored session, the launcher forwards the uri extra unchanged to
        // PushHandlingActivity and finishes.
        app.appComponent().sessionProvider().store(session)
        // finishing in onCreate, the launcher is not resumed
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, push).create().get()
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(PushHandlingActivity::class.java.name, started.component!!.className)
        assertEquals("laksevag://app/gam", started.getStringExtra("uri"))
        assertTrue(launcher.isFinishing)

        // Without a session, the same push intent goes through the gates, starting at consents.
        app.appComponent().sessionProvider().clear()
        launch(push).get().opened(ConsentsAcceptanceActivity::class.java, 5)
    }

    @Test
    fun launcherOpenIsTrackedAndFlushedOnDestroy() {
        launch().pause().stop().destroy()
        // No explicit flush is called here, so the event reaches the log through the lifecycle;
        // singleOrNull also fails if the event was logged twice.
        assertNotNull(ShadowLog.getLogsForTag("Tracker").singleOrNull { it.msg == "launcher_opened" })
    }
}
