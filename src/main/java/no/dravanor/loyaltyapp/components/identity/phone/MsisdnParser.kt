/*
 * Normalises a typed phone number and checks it against three countries' prefixes and digit
 * counts, giving the prefix and national part, or null when nothing fits.
 */
package no.dravanor.loyaltyapp.components.identity.phone

import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryFormat
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource

/**
 * Checks phone numbers against the supported countries. A number written with "+" or "00" names
 * its own country; otherwise the given country code applies.
 */
class MsisdnParser {
    /**
     * Searched in this order, so the first entry whose prefix matches wins.
     */
    val formats = listOf(
            CountryFormat(CountryResource("+47", "Norge"), 8),
            CountryFormat(CountryResource("+46", "Sverige"), 9),
            CountryFormat(CountryResource("+45", "Danmark"), 8)
    )
    /**
     * Always the "+47" entry, as it is listed first.
     */
    val defaultFormat = formats[0]

    fun parse(number: String, countryCode: String?): MsisdnValue? {
        // Spaces and dashes go first, then a leading "00" becomes "+", so "0046 70-123 45 67"
        // turns into "+46701234567".
        val digits = number.replace(Regex("[\\s-]"), "").replaceFirst(Regex("^00"), "+")
        // With "+" the number's own prefix picks the country and countryCode is ignored; without
        // it, countryCode must equal a prefix exactly, so null matches nothing.
        val format = formats.firstOrNull {
            if (digits.startsWith("+")) digits.startsWith(it.country.countryCode) else it.country.countryCode == countryCode
        } ?: return null
        val national = digits.removePrefix(format.country.countryCode)
        // "+46701234567" leaves "701234567", nine digits, which passes for Sverige; a letter or a
        // wrong length gives null.
        return if (national.length == format.digits && national.all(Char::isDigit)) MsisdnValue(format.country.countryCode, national) else null
    }
}
