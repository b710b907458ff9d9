/*
 * Groups the details and list schemas that decide which texts an offer shows in each place.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * How an offer is shown: one schema for the list row and one for the details screen.
 */
data class OfferDisplayRRO(
        val schemas: OfferSchemasRRO
)

data class OfferSchemasRRO(
        val details: OfferSchemaRRO,
        val list: OfferSchemaRRO
)
