/*
 * Tests the offer JSON deserializer and the helpers that turn an offer into text, display fields
 * and stored preferences. Every offer comes from one JSON fixture run through Gson with
 * OfferRRODeserializer registered. Tests vary the usage object and splice in extra top-level
 * fields to reach each case.
 */
package no.dravanor.loyaltyapp.components.offers.tools

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO
import no.dravanor.loyaltyapp.components.offers.api.serializer.OfferRRODeserializer
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayMapper
import no.dravanor.loyaltyapp.components.offers.tools.formatting.ActivationTextFormatter
import no.dravanor.loyaltyapp.components.offers.tools.formatting.DateFormats
import no.dravanor.loyaltyapp.components.offers.tools.formatting.OfferTextHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfferToolsTest {
    private val gson = GsonBuilder().registerTypeAdapter(OfferRRO::class.java, OfferRRODeserializer()).create()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A null value becomes the JSON literal null, since a null in a Kotlin string template prints
     * as null; item("inline", "Deal") gives {"type":"inline","value":"Deal"}.
     */
    private fun item(type: String, value: String?) = """{"type":"$type","value":${value?.let { "\"$it\"" }}}"""

    /**
     * extra is spliced in before display and must end with a comma. The list schema mixes inline,
     * reference and empty items, while the details schema references a list, a missing path and a
     * null value.
     */
    private fun offer(usage: String = """{"usable":true}""", extra: String = "") = gson.fromJson("""{"id":7,"liked":true,
        "tags":null,"shops":["Shop A"],"files":[{"sizes":{"thumbnail":"t.png"}}],"usage":$usage,
        "texts":{"title":"Half price","kinds":["food","drink"]},$extra
        "display":{"schemas":{
          "list":{"caption":${item("inline", "Deal")},"header":${item("reference", "offer.texts.title")},"body":${item("empty", null)}},
          "details":{"caption":${item("reference", "offer.texts.kinds")},"header":${item("reference", "offer.texts.missing.x")},"body":${item("reference", null)}}}}}""",
        OfferRRO::class.java)

    @Test
    fun deserializerReadsOfferAndKeepsRawSource() {
        val offer = offer(extra = """"usable_until":"2031-01-02T10:00:00Z",""")
        assertEquals(7, offer.id)
        // Null tags and absent collection ids both come out as empty lists.
        assertEquals(emptyList<String>(), offer.tags)
        assertEquals(emptyList<Int>(), offer.collectionIds)
        assertEquals(listOf("Shop A"), offer.shops)
        assertEquals("t.png", offer.files[0].getUrl(no.dravanor.loyaltyapp.components.offers.api.rro.SizeType.THUMBNAIL))
        assertTrue(offer.usage.usable && offer.liked)
        // rawSource keeps the parsed JSON as nested maps, which references are resolved against.
        assertEquals("Half price", (offer.rawSource["texts"] as Map<*, *>)["title"])
        assertEquals("2031-01-02T10:00:00Z", offer.usableUntil)
        // An offer without an id fails to parse; either failure type is accepted.
        val missingId = runCatching { gson.fromJson("""{"liked":false}""", OfferRRO::class.java) }.exceptionOrNull()
        assertTrue(missingId is NullPointerException || missingId is JsonParseException)
    }

    @Test
    fun usageAndExpirationTexts() {
        fun usage(u: String, extra: String = "") = OfferTextHelper.getUsageText(offer(u, extra), context)
        assertEquals("Can be used any number of times", usage("""{"usable":true}"""))
        assertEquals("Can be used one more time", usage("""{"usable":true,"uses_left":1}"""))
        // A past active_until does not stop the uses_left count, while a future one with no count
        // gives no text at all.
        assertEquals("Can be used 3 more times", usage("""{"usable":true,"uses_left":3,"active_until":"2001-01-01T00:00:00Z"}"""))
        assertNull(usage("""{"usable":true,"active_until":"2099-01-01T00:00:00Z"}"""))
        // When not usable: a future usable_since reads available-from, a past usable_until reads
        // expired-on, uses_left 0 reads used-or-sold-out, and anything else gets the generic line.
        assertEquals("Available from 15.06.2099", usage("""{"usable":false}""", """"usable_since":"2099-06-15T12:00:00Z","""))
        assertEquals("Expired on 15.06.2001", usage("""{"usable":false}""", """"usable_until":"2001-06-15T12:00:00Z","""))
        assertEquals("Used or sold out", usage("""{"usable":false,"uses_left":0}"""))
        assertEquals("Can't be used", usage("""{"usable":false}"""))

        // Expiration text is given only for a future usable_until; a past or missing one gives
        // null.
        assertEquals("Valid until 15.06.2099", OfferTextHelper.getExpirationText(offer(extra = """"usable_until":"2099-06-15T12:00:00Z","""), context))
        assertNull(OfferTextHelper.getExpirationText(offer(extra = """"usable_until":"2001-06-15T12:00:00Z","""), context))
        assertNull(OfferTextHelper.getExpirationText(offer(), context))
        // Converts an ISO timestamp to day, month and year separated by dots.
        assertEquals("01.02.2030", DateFormats.formatDottedDate("2030-02-01T12:00:00Z"))
        assertEquals("The offer is active for 42 seconds.", ActivationTextFormatter.formatActivationMessage(42, context).toString())
    }

    @Test
    fun displayMapperResolvesSchemas() {
        val mapper = OfferDisplayMapper()
        // The inline caption is kept as is, the reference header resolves to texts.title, and the
        // empty body is null.
        assertEquals(OfferDisplay("Deal", "Half price", null), mapper.toListDisplay(offer()))
        // A reference to a list joins it with a comma and space, a missing path gives an empty
        // string, and a null reference gives a null body.
        assertEquals(OfferDisplay("food, drink", "", null), mapper.toDetailsDisplay(offer()))
    }

    @Test
    fun preferencesKeepGridLikedAndClicks() {
        val prefs = OfferPreferences(context)
        // Grid size defaults to 2.
        assertEquals(2, prefs.gridSize)
        prefs.gridSize = 1
        prefs.likedFilter = true
        val click = OfferEventRRO(7, 3, listOf("food"), listOf("Shop A"), "pizza")
        prefs.addClickedOffer(click)
        prefs.addClickedOffer(click.copy(offer_id = 8))
        // A new instance reads back the grid size, the liked filter and the clicks in insertion
        // order; clearing through it also empties what the first instance returns.
        val fresh = OfferPreferences(context)
        assertEquals(1, fresh.gridSize)
        assertTrue(fresh.likedFilter)
        assertEquals(listOf(click, click.copy(offer_id = 8)), fresh.clickedOffers)
        fresh.clearClickedOffers()
        assertEquals(emptyList<OfferEventRRO>(), prefs.clickedOffers)
    }
}
