package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * The tags and shops offers can be filtered by.
 */
data class OfferFiltersRRO(
        val tags: List<String>,
        val shops: List<String>
)
