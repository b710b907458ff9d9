package no.dravanor.loyaltyapp.components.identity.msisdn

/**
 * A country the phone login accepts and the number of digits of its national numbers.
 */
data class CountryFormat(
        val country: CountryResource,
        val digits: Int
)
