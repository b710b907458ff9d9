/*
 * Pairs a dialling prefix such as "+47" with the country's display name.
 */
package no.dravanor.loyaltyapp.components.identity.msisdn

data class CountryResource(
        val countryCode: String,
        val name: String
)
