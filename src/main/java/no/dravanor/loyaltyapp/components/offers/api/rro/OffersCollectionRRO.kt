package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * A named collection of offers the list can be narrowed to.
 */
data class OffersCollectionRRO(
        val id: Int,
        val name: String
)
