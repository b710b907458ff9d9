/*
 * A web screen on top of BaseWebActivity that gives the base class a fixed start address and tab
 * settings, and logs analytics around its lifecycle. Dependencies are injected before
 * super.onCreate, so the lateinit analytics field is already set when the page-opened event is
 * logged. An existing instance that receives a new intent logs the event again, and onDestroy
 * flushes analytics before the base teardown.
 */
package com.zenronix.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import com.zenronix.loyaltyapp.app.injection.components.AppComponentFactory
import com.zenronix.loyaltyapp.app.injection.ActivityHolder
import javax.inject.Inject
import web.browser.ui.base.activity.BaseWebActivity

class GameWebActivity : BaseWebActivity() {
    override val url = "https://play.example/arcade/client/shopping-centre"

    override val openButtonImageResId: Int?
        get() = null

    /**
     * This is the only one of the three web activities shown that overrides the gamification flag.
     */
    override val isGamificationEnabled: Boolean
        get() = true

    override val currentTabCodeName: String
        get() = "gam"

    override val isWebTabSelected: Boolean?
        get() = false

    val isBackHandled: Boolean
        get() = false

    @Inject
    internal lateinit var analytics: AnalyticsTracker

    private fun injectDependencies() {
        AppComponentFactory.builder()
                .app((application as App).appComponent())
                .activityHolder(ActivityHolder(this))
                .build()
                .injectGame(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackWebPageOpened()
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onCreate does not run again for an instance that already exists, so the open event is
        // logged here instead.
        analytics.trackWebPageOpened()
    }
}
