/*
 * Exercises the offers list screen under Robolectric against a stub server on the offers API port.
 * It then unit-checks three of the screen's parts: EndlessScrollListener, FiltersManager and the
 * OffersAdapter diff queue. Screens are opened and pumped with settle so pages, diffs and layout
 * finish, and the extension helpers read the list, its row count and the state message. Tests that
 * stop the server restart it before returning, so tearDown has one to stop.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenronix.loyaltyapp.app.App
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.session.Session
import no.dravanor.loyaltyapp.components.offers.R
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferFiltersRRO
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayMapper
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager
import no.dravanor.loyaltyapp.components.offers.tools.EndlessScrollListener
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class OffersActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val core = app.appComponent()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start(core.appConfig().offersApiUrl.toHttpUrl().port, Paths.get("stubs/data"))
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
    }

    /** Lets requests answer, background diffs finish and the list lay out. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun open() = Robolectric.buildActivity(OffersActivity::class.java).setup().get().also { settle() }

    private fun signIn() = core.sessionProvider().store(core.identityComponent().oAuthClient.signIn("+4791234567", "secret1").blockingGet())

    private val OffersActivity.list get() = findViewById<RecyclerView>(R.id.offers_list)
    private val OffersActivity.count get() = list.adapter!!.itemCount
    private val OffersActivity.message get() = findViewById<TextView>(R.id.offers_state_message).text.toString()
    private fun OffersActivity.click(id: Int) = findViewById<View>(id).performClick().also { settle() }
    /**
     * Only rows laid out on screen have a holder; any other position fails the !!.
     */
    private fun OffersActivity.row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Flushes buffered events to the log first, then returns every Tracker line logged in this
     * test so far, not only those since the last call.
     */
    private fun trackedEvents() = core.tracker().flush().let { ShadowLog.getLogsForTag("Tracker").map { it.msg } }

    @Test
    fun showsCollectionsAndPagesOfOffersAndKeepsThemCached() {
        val activity = open()
        // The stub has four collections and a first page of 32 offers.
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.offers_collections).childCount)
        assertEquals(32, activity.count)
        // Scrolling to the last row, 31, loads the next page, giving 34 rows; the repository holds
        // the same 34.
        activity.list.scrollToPosition(31)
        settle()
        assertEquals(34, activity.count)
        assertEquals(34, core.appRepository().offers.size)

        server.stop()
        // With the server down, the collections show before settling, so they come from what was
        // loaded earlier. Loading offers fails, showing the error message and emptying the
        // repository.
        val cached = Robolectric.buildActivity(OffersActivity::class.java).setup().get()
        assertEquals(4, cached.findViewById<LinearLayout>(R.id.offers_collections).childCount)
        settle()
        assertEquals(cached.getString(R.string.offers_error), cached.message)
        assertTrue(core.appRepository().offers.isEmpty())
        server = StubServer.start(core.appConfig().offersApiUrl.toHttpUrl().port, Paths.get("stubs/data"))
    }

    @Test
    fun choosingACollectionReloadsIt() {
        val activity = open()
        val collections = activity.findViewById<LinearLayout>(R.id.offers_collections)
        // The third collection reloads the list with its 7 offers and checks its box; the fourth
        // collection has no offers.
        collections.getChildAt(2).performClick()
        settle()
        assertEquals(7, activity.count)
        assertTrue((collections.getChildAt(2) as CheckBox).isChecked)
        collections.getChildAt(3).performClick()
        settle()
        assertEquals(activity.getString(R.string.offers_empty), activity.message)
        assertTrue(trackedEvents().any { it.startsWith("offer_viewed {offer_id=4") })
    }

    @Test
    fun filtersAndSearchNarrowTheOffersAndClearResetsThem() {
        val activity = open()
        activity.click(R.id.offers_filters)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog lists 10 choices. Picking the first, tracked as the books tag, narrows the
        // list to 6 and shows the indicator.
        assertEquals(10, dialog.listView.count)
        shadowOf(dialog.listView).performItemClick(0)
        settle()
        assertEquals(6, activity.count)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.offers_filters_indicator).visibility)
        assertTrue(trackedEvents().any { it.startsWith("offer_filters_applied {tags=[books]") })

        // Clearing brings back all 32 offers and hides the indicator; search runs on the IME
        // search action.
        activity.click(R.id.offers_clear_filters)
        assertEquals(32, activity.count)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offers_filters_indicator).visibility)
        activity.findViewById<EditText>(R.id.offers_search).apply { setText("Cinnamon") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(4, activity.count)
    }

    @Test
    fun likedOnlyNeedsASignedInUser() {
        val guest = open()
        // A guest ticking liked-only is sent to login, and the box is left unticked.
        guest.click(R.id.offers_liked_only)
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        assertFalse(guest.findViewById<CheckBox>(R.id.offers_liked_only).isChecked)

        signIn()
        // Offer 7 is liked through the API directly. The liked-only list then has that one row,
        // and the choice is kept in OfferPreferences.
        core.offersApi().like(7).blockingAwait()
        val activity = open()
        activity.click(R.id.offers_liked_only)
        assertEquals(1, activity.count)
        assertTrue(OfferPreferences(app).likedFilter)
        assertTrue(trackedEvents().contains("offers_session_started"))
    }

    @Test
    fun likeIsStoredOrTakenBackWhenRefused() {
        signIn()
        val activity = open()
        // Liking row 0 ticks it, and the server's list, asked for with the last argument true,
        // then holds offer 1.
        activity.row(0).findViewById<View>(R.id.offer_like).performClick()
        settle()
        assertTrue(activity.row(0).findViewById<CheckBox>(R.id.offer_like).isChecked)
        assertEquals(listOf(1), core.offersApi().getOffers(1, null, null, null, null, true).blockingGet().map { it.id })

        // With the server down, the like on row 1 is undone and an error toast is shown.
        server.stop()
        activity.row(1).findViewById<View>(R.id.offer_like).performClick()
        settle()
        assertFalse(activity.row(1).findViewById<CheckBox>(R.id.offer_like).isChecked)
        assertEquals(activity.getString(R.string.offers_like_error), ShadowToast.getTextOfLatestToast())
        server = StubServer.start(core.appConfig().offersApiUrl.toHttpUrl().port, Paths.get("stubs/data"))
    }

    @Test
    fun gridSizeSwitchesAndIsKept() {
        val activity = open()
        // The default span is 2; the grid button switches it to 1, and a newly opened screen keeps
        // 1.
        assertEquals(2, (activity.list.layoutManager as GridLayoutManager).spanCount)
        activity.click(R.id.offers_grid)
        assertEquals(1, (activity.list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(1, (open().list.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun tappingAnOfferSendsTheClickOrAsksGuestsToLogIn() {
        val guest = open()
        guest.row(0).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        signIn()
        val activity = open()
        activity.findViewById<EditText>(R.id.offers_search).apply { setText("coffee") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        activity.row(0).performClick()
        settle()
        // Signed in, after searching for coffee, the tap sends one click with the offer id and
        // search query and empty tags and shops; the local clicked list ends up empty.
        assertEquals("""{"offer_id":1,"tags":[],"shops":[],"search_query":"coffee"}""", server.clickedOffers.single().toString())
        assertTrue(OfferPreferences(app).clickedOffers.isEmpty())
        assertTrue(trackedEvents().any { it.startsWith("offer_detail_viewed {offer_id=1, user_id=u1") })
    }

    @Test
    fun refusedTokenSignsOut() {
        // The stub refuses this access token, so the screen shows login-required, clears the
        // session and tracks the logout.
        core.sessionProvider().store(Session("expired", "r", Long.MAX_VALUE, "u1", "+4791234567"))
        val activity = open()
        assertEquals(activity.getString(R.string.offers_login_required), ShadowToast.getTextOfLatestToast())
        assertNull(core.sessionProvider().currentSession())
        assertTrue(trackedEvents().contains("identity_logged_out"))
    }

    @Test
    fun endlessScrollFiresOnceNearTheEndAndNeedsAGridManager() {
        val activity = open()
        var calls = 0
        val listener = EndlessScrollListener { calls++ }
        activity.list.addOnScrollListener(listener)
        activity.list.scrollToPosition(10)
        settle()
        // After startLoading, scrolling to 20 adds no call; going on to 30 and then 33, the last
        // of 34 rows, adds exactly one.
        listener.startLoading()
        activity.list.scrollToPosition(20)
        settle()
        assertEquals(0, calls)
        activity.list.scrollToPosition(30)
        settle()
        activity.list.scrollToPosition(33)
        settle()
        assertEquals(1, calls)
        val linear = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
        // onScrolled needs a GridLayoutManager; with a linear one it throws IllegalStateException.
        assertTrue(runCatching { listener.onScrolled(linear, 0, 0) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun filterStateAnnouncesPicksAndSearchesButNotReset() {
        val manager = FiltersManager(core.sessionProvider())
        // Subscribing before any change lets the test observer count every announcement.
        val changes = manager.showFilters().test()
        manager.setAvailable(OfferFiltersRRO(listOf("food"), listOf("Bakeriet")))
        // Tags come before shops in available, so index 1 is the one shop.
        manager.setSelected(manager.available[1], true)
        assertEquals(listOf("Bakeriet"), manager.get(FilterType.SHOPS))
        assertEquals(emptyList<String>(), manager.getSelectedItems(FilterType.TAGS))
        assertTrue(manager.isFilterApplied())
        manager.searchText = " bun "
        manager.applySearch()
        assertEquals("bun", manager.searchQuery)
        manager.reset()
        assertFalse(manager.isFilterApplied())
        assertEquals("", manager.searchQuery)
        // There are two announcements, one for the pick and one for the search; reset adds none.
        assertEquals(2, changes.valueCount())
    }

    @Test
    fun diffQueueAppliesOnlyTheNewestOfTheListsSubmittedMeanwhile() {
        val offers = core.offersApi().getOffers(1, null, null, null, null, null).blockingGet()
        val adapter = OffersAdapter(app, false, core.offersConfig(), OfferDisplayMapper(), { _, _ -> }, { _, _ -> })
        adapter.setItems(offers.take(5))
        adapter.setItems(offers.take(20))
        // Three lists are submitted in a row, and after settling only the newest, with 3 rows, is
        // shown.
        adapter.setItems(offers.take(3))
        settle()
        assertEquals(3, adapter.itemCount)

        // a list submitted while the newest queued one is diffed waits for it
        var rows = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { rows += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { rows -= count }
        })
        adapter.setItems(offers.take(1))
        adapter.setItems(offers.take(2))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        adapter.setItems(offers.take(4))
        settle()
        assertEquals(4, adapter.itemCount)
        assertEquals(4, rows)
    }
}
