/*
 * Three schema items: the caption, header and body of one view.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro

data class OfferSchemaRRO(
        val caption: OfferSchemaItemRRO,
        val header: OfferSchemaItemRRO,
        val body: OfferSchemaItemRRO
)
