/*
 * Opens offer details the way a user does: it loads the offers list from the stub server, taps a
 * row, and builds OfferDetailsActivity from the intent the list started. setUp stores a session
 * signed in against the stub, so the screens run as user u1. Tests then check the texts, the
 * image's colour filter and tracking.
 */
package no.dravanor.loyaltyapp.components.offers.views.details

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenronix.loyaltyapp.app.App
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import no.dravanor.loyaltyapp.components.offers.R
import no.dravanor.loyaltyapp.components.offers.tools.formatting.DateFormats
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stub.StubServer

@RunWith(RobolectricTestRunner::class)
class OfferDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val core = app.appComponent()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start(core.appConfig().offersApiUrl.toHttpUrl().port, Paths.get("stubs/data"))
        // blockingGet waits for the sign-in, so the session is stored before any test starts.
        core.sessionProvider().store(core.identityComponent().oAuthClient.signIn("+4791234567", "secret1").blockingGet())
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Ten rounds of idling the main looper with a 10 ms sleep let work on other threads post back;
     * a single idle can run before those results arrive.
     */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Taps the offer at the position of the list and opens the screen the list asked for. */
    private fun tapOffer(position: Int): ActivityController<OfferDetailsActivity> {
        val list = Robolectric.buildActivity(OffersActivity::class.java).setup().get()
        settle()
        // The row must be laid out, or the holder is null and this fails.
        list.findViewById<RecyclerView>(R.id.offers_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
        val intent = shadowOf(list).nextStartedActivity
        // The list marks this start with an animate flag.
        assertTrue(intent.getBooleanExtra("animate", false))
        return Robolectric.buildActivity(OfferDetailsActivity::class.java, intent).setup().also { settle() }
    }

    /**
     * Hidden fields read as null, so an assertion of null means the field is not shown.
     */
    private fun OfferDetailsActivity.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    /**
     * Copies the matrix out of the image's filter; the cast fails if the filter is missing or of
     * another kind.
     */
    private fun OfferDetailsActivity.saturation(): FloatArray =
            ColorMatrix().also { (findViewById<ImageView>(R.id.offer_details_image).colorFilter as ColorMatrixColorFilter).getColorMatrix(it) }.array

    @Test
    fun showsTheTappedOfferAndTracksItsPageView() {
        val screen = tapOffer(0)
        val details = screen.get()
        assertEquals("Kaffebaren", details.text(R.id.offer_details_caption))
        assertEquals("20% off coffee", details.text(R.id.offer_details_header))
        assertEquals("Show this at Kaffebaren.", details.text(R.id.offer_details_body))
        assertEquals("Can be used any number of times", details.text(R.id.offer_details_usage))
        // The expected date uses the same formatter as the screen, so time zone handling matches.
        assertEquals("Valid until " + DateFormats.formatDottedDate("2099-12-31T22:00:00Z"), details.text(R.id.offer_details_expiration))
        // An identity matrix, meaning a usable offer is shown in full colour.
        assertTrue(ColorMatrix().array.contentEquals(details.saturation()))

        details.onBackPressed()
        assertTrue(details.isFinishing)
        // No flush is called here, so the page-view event must reach the log through the screen's
        // own lifecycle.
        screen.pause().stop().destroy()
        assertTrue(ShadowLog.getLogsForTag("Tracker").any { it.msg.startsWith("offer_page_viewed {offer_id=1, user_id=u1") })
    }

    @Test
    fun offerThatCannotBeUsedIsGrayWithPlaceholderImage() {
        // Position 2 in the stub data cannot be used: zero saturation grays its image, which still
        // has a drawable.
        val details = tapOffer(2).get()
        assertEquals("Used or sold out", details.text(R.id.offer_details_usage))
        assertTrue(ColorMatrix().apply { setSaturation(0f) }.array.contentEquals(details.saturation()))
        assertNotNull(details.findViewById<ImageView>(R.id.offer_details_image).drawable)
    }
}
