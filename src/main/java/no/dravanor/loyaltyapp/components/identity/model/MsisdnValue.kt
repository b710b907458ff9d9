/*
 * toString joins code and number with nothing between, e.g. "+47" and "12345678" give
 * "+4712345678".
 */
package no.dravanor.loyaltyapp.components.identity.model

/**
 * A checked phone number: country code such as "+47" and the national number.
 */
data class MsisdnValue(
        val countryCode: String,
        val number: String
) {
    override fun toString(): String = countryCode + number
}
