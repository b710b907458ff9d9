package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * Usage state of an offer for the current user; a null uses_left means no limit.
 */
data class OfferUsageRRO(
        val active_until: String?,
        val usable: Boolean,
        val uses_left: Int?
)
