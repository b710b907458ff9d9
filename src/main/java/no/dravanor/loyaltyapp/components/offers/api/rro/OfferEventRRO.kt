package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * A click on an offer, with the collection, tags, shops and search that were chosen then.
 */
data class OfferEventRRO(
        val offer_id: Int,
        val collection_id: Int?,
        val tags: List<String>,
        val shops: List<String>,
        val search_query: String
)
