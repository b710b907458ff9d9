/*
 * Decides the first screen at start-up. If a "uri" extra arrives and a session exists, it goes
 * straight to PushHandlingActivity. Otherwise, on a fresh launch, the first resume walks through
 * these gates in order: VCS, consents, welcome, then offers. Each gate screen is started for a
 * result with its own request code, and onActivityResult hands off to a handler that continues
 * from the next gate. needsRouting is set only when there is no saved state and is cleared after
 * routing, so a recreated activity or a later resume does not restart the flow.
 */
package com.zenronix.loyaltyapp.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenronix.loyaltyapp.app.injection.components.ActivityComponent
import com.zenronix.loyaltyapp.app.injection.components.LauncherComponentFactory
import com.zenronix.loyaltyapp.app.injection.ActivityHolder
import javax.inject.Inject
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation
import no.dravanor.loyaltyapp.components.identity.ConsentChecker
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity
import no.dravanor.loyaltyapp.components.vcs.VcsActivity
import no.dravanor.loyaltyapp.components.vcs.VcsChecker
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity
import org.jetbrains.anko.intentFor

class LauncherActivity : AppCompatActivity() {

    @Inject lateinit var sessionProvider: SessionProvider
    @Inject lateinit var postAuthenticationOperation: PostAuthenticationOperation
    @Inject lateinit var analytics: AnalyticsTracker

    /**
     * Kept only so the `!!` call right after assignment can reach it.
     */
    private var component: ActivityComponent? = null
    /**
     * True only for a creation without saved state, so routing runs once per fresh launch.
     */
    private var needsRouting: Boolean = false

    private fun initDependencies() {
        component = LauncherComponentFactory.builder()
                .app((application as App).appComponent())
                .activityHolder(ActivityHolder(this))
                .build()
        component!!.injectLauncher(this)
    }

    /**
     * Routes the user based on the current application state and stored user data.
     * Called from onResume() when the activity was freshly created.
     */

    private fun routeAfterResume() {
        // The first true branch wins. If VCS is required and consent is also missing, only VCS
        // opens, and onVcsResult checks consent afterwards.
        when {
            VcsChecker.isRequired() -> openVcs()
            !ConsentChecker.isConsented() -> openConsents()
            WelcomeActivity.shouldShowWelcome(this) -> openWelcome()
            else -> {
                // With no session the operation is skipped, and offers opens anyway.
                if (sessionProvider.currentSession() != null) postAuthenticationOperation.perform(sessionProvider.currentSession())
                openOffers()
            }
        }
    }

    private fun onLoginResult(resultCode: Int) {
        when (resultCode) {
            // RESULT_CANCELED and the codes 2 and 3 lead to offers. Any other code, RESULT_OK
            // included, starts nothing, and this activity stays open. This path never runs the
            // post-authentication operation.
            Activity.RESULT_CANCELED, 2, 3 -> openOffers()
        }
    }

    /**
     * The consents screen's result code is not read, so the flow continues to welcome or offers
     * whatever it returned.
     */
    private fun onConsentsResult() {
        when {
            WelcomeActivity.shouldShowWelcome(this) -> openWelcome()
            else -> {
                if (sessionProvider.currentSession() != null) postAuthenticationOperation.perform(sessionProvider.currentSession())
                openOffers()
            }
        }
    }

    private fun onVcsResult(resultCode: Int) {
        when (resultCode) {
            // Success resumes the sequence at the consents gate and re-checks it.
            Activity.RESULT_OK -> when {
                !ConsentChecker.isConsented() -> openConsents()
                WelcomeActivity.shouldShowWelcome(this) -> openWelcome()
                else -> {
                    if (sessionProvider.currentSession() != null) postAuthenticationOperation.perform(sessionProvider.currentSession())
                    openOffers()
                }
            }
            // Cancelling VCS closes the launcher; other codes do nothing.
            Activity.RESULT_CANCELED -> finish()
        }
    }

    private fun onWelcomeResult(resultCode: Int) {
        when (resultCode) {
            // The login result then comes back through request code 1.
            Activity.RESULT_OK -> openLogin()
            Activity.RESULT_CANCELED -> finish()
        }
    }

    private fun openConsents() {
        startActivityForResult(intentFor<ConsentsAcceptanceActivity>(), 5)
    }

    private fun openLogin() {
        startActivityForResult(LoginActivity.createIntent(this, null), 1)
    }

    /**
     * finish removes the launcher, so pressing back from offers does not return here.
     */
    private fun openOffers() {
        startActivity(intentFor<OffersActivity>())
        finish()
    }

    private fun openVcs() {
        startActivityForResult(intentFor<VcsActivity>(), 4)
    }

    private fun openWelcome() {
        startActivityForResult(intentFor<WelcomeActivity>(), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 1 login, 2 welcome, 4 VCS, 5 consents
        when (requestCode) {
            1 -> onLoginResult(resultCode)
            2 -> onWelcomeResult(resultCode)
            4 -> onVcsResult(resultCode)
            5 -> onConsentsResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()

        // If saved state is present, routing is skipped, because the flow already ran before
        // recreation.
        if (savedInstanceState == null) {
            needsRouting = true
        }

        // A push payload arrives as the "uri" extra; without a session, the normal routing runs on
        // resume instead.
        if (intent?.extras != null && intent?.extras!!.containsKey("uri")) {
            if (sessionProvider.currentSession() != null) {
                val intent = intentFor<PushHandlingActivity>("uri" to intent.extras!!.getString("uri"))
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // CLEAR_TASK takes effect only together with NEW_TASK. The existing task is
                // cleared, so the push screen becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // Calling finish inside onCreate skips onResume, so gate routing does not also
                // start.
                finish()
            }
        }
    }

    public override fun onDestroy() {
        // Flushes analytics before the base teardown, as the web activities do.
        analytics.flush()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackLauncherOpened()
        // onActivityResult arrives before onResume; clearing the flag keeps those later resumes
        // from routing a second time.
        if (needsRouting) {
            routeAfterResume()
            needsRouting = false
        }
    }
}
