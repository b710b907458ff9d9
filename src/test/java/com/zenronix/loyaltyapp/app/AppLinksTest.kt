/*
 * Robolectric checks of app linking on the real App graph. Each app link key must start its screen
 * and pass on its query, an unknown key falls back to the launcher, and links with another scheme
 * or host are refused. Web screens must load their url and be tracked. A web link either maps to
 * its app screen or loads in the web activity's WebView. A push link must open through the
 * app-linking Config and be tracked with the signed-in user. Started activities are read from the
 * shadow application, and events from log messages after a flush.
 */
package com.zenronix.loyaltyapp.app

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivity
import no.dravanor.loyaltyapp.components.identity.magicLink.LoginWithMagicLinkActivity
import no.dravanor.loyaltyapp.components.identity.member_card.MemberCardActivity
import no.dravanor.loyaltyapp.components.identity.parking.ParkingActivity
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity
import no.dravanor.loyaltyapp.components.identity.session.Session
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivity
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLinksTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val core = app.appComponent()

    /**
     * nextStartedActivity takes the next started intent off the queue, so each call consumes one.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Flushes the tracker first, then returns the messages logged under the Tracker tag.
     */
    private fun trackedEvents() = core.tracker().flush().let { ShadowLog.getLogsForTag("Tracker").map { it.msg } }

    private fun WebView.url() = shadowOf(this).lastLoadedUrl

    @Test
    fun eachKeyOpensItsScreenAndRefusedLinksGiveNothing() {
        // "prl/con" reaches ConsentsActivity while "prl" reaches ProfileActivity, so the
        // two-segment key is matched as a whole. "ofr" and "cpn" share a screen, as do "con" and
        // "hpa".
        mapOf("ofr" to OffersActivity::class, "cpn" to OffersActivity::class, "prl/con" to ConsentsActivity::class,
                "prl" to ProfileActivity::class, "con" to WebsiteActivity::class, "hpa" to WebsiteActivity::class,
                "gam" to GameWebActivity::class, "gfc" to GiftCardWebActivity::class, "mbc" to MemberCardActivity::class,
                "prk" to ParkingActivity::class, "hrs" to OpeningHoursActivity::class, "shp" to ShopCollectionActivity::class,
                "lgn" to LoginWithMagicLinkActivity::class).forEach { (key, screen) ->
            core.appLinkHandler().handle(Uri.parse("laksevag://app/$key?c=3&i=7"))!!.run()
            val intent = started()
            // The key is the assertion message, so a failure names the key.
            assertEquals(key, screen.java.name, intent.component!!.className)
            assertEquals("7", intent.getStringExtra("i"))
        }
        // An unknown key still yields a Runnable, and running it starts LauncherActivity.
        core.appLinkHandler().handle(Uri.parse("laksevag://app/unknown"))!!.run()
        assertEquals(LauncherActivity::class.java.name, started().component!!.className)
        // The wrong scheme (https) and the wrong host (web) both give null.
        assertNull(core.appLinkHandler().handle(Uri.parse("https://app/ofr")))
        assertNull(core.appLinkHandler().handle(Uri.parse("laksevag://web/ofr")))
    }

    @Test
    fun webScreensShowTheirPageAndTrackIt() {
        for (screen in listOf(GameWebActivity::class.java, GiftCardWebActivity::class.java, WebsiteActivity::class.java)) {
            val controller = Robolectric.buildActivity(screen).setup()
            val activity = controller.get()
            val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(activity.url, webView.url())
            // The expected count is two web_page_opened events per screen: 3 screens × 2 = 6,
            // across setup followed by newIntent, pause, stop and destroy.
            controller.newIntent(Intent(app, screen)).pause().stop().destroy()
        }
        assertEquals(6, trackedEvents().count { it.startsWith("web_page_opened") })
    }

    @Test
    fun webLinkRunsItsAppFormOrLoadsInTheWebView() {
        Robolectric.buildActivity(WebActivateActivity::class.java,
                WebActivateActivity.createIntent(app, Uri.parse("https://laksevag.example.com/ofr?c=1&i=2&coll=3&item=4"))).setup()
        val offers = started()
        assertEquals(OffersActivity::class.java.name, offers.component!!.className)
        assertEquals("3", offers.getStringExtra("coll"))
        assertNull(offers.getStringExtra("c"))

        val page = Uri.parse("https://www.example.com/news/1")
        val controller = Robolectric.buildActivity(WebActivateActivity::class.java, WebActivateActivity.createIntent(app, page)).setup()
        @Suppress("DEPRECATION")
        val webView = controller.get().fragmentManager.findFragmentById(lib.loyalty.app.offers.base.R.id.activity_web_webview_fragment).view as WebView
        assertEquals(page.toString(), webView.url())
        val next = Uri.parse("https://www.example.com/news/2")
        // A new intent on the same activity loads the new page into the same WebView.
        controller.newIntent(WebActivateActivity.createIntent(app, next))
        assertEquals(next.toString(), webView.url())

        // An intent with no link finishes the activity straight away.
        assertTrue(Robolectric.buildActivity(WebActivateActivity::class.java, Intent(app, WebActivateActivity::class.java)).setup().get().isFinishing)
    }

    @Test
    fun pushLinkOpensItsScreenThroughTheAppLinkingConfig() {
        // Stores a session so that the link is tracked with user_id u1.
        core.sessionProvider().store(Session("a", "r", Long.MAX_VALUE, "u1", "+4791234567"))
        val push = Robolectric.buildActivity(PushHandlingActivity::class.java,
                Intent(app, PushHandlingActivity::class.java).putExtra("uri", "laksevag://app/gam")).setup().get()
        assertEquals(GameWebActivity::class.java.name, started().component!!.className)
        assertTrue(push.isFinishing)
        // Matches the exact logged message, including pair order.
        assertTrue(trackedEvents().contains("app_link_opened {link=laksevag://app/gam, user_id=u1}"))
    }
}
