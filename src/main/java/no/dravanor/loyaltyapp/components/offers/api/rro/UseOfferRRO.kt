/*
 * Request body that carries an optional authorization token, null when none is given.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro

data class UseOfferRRO(
        val authorization_token: String? = null
)
