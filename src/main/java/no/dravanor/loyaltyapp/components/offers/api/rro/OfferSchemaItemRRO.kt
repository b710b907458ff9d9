package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * INLINE: value is the text; REFERENCE: value is a dot-separated path into the offer's JSON.
 */
data class OfferSchemaItemRRO(
        val type: OfferSchemaItemTypeRRO,
        val value: String?
)
