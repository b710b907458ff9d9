/*
 * Checks whether a shop's name, address or city contains the current search query, lowercasing
 * both sides in the default locale before comparing.
 */
package no.dravanor.loyaltyapp.components.shops.search

import java.util.Locale
import no.dravanor.loyaltyapp.components.shops.model.Shop

class ShopFilter {
    var searchQuery: String = ""

    private fun matchesAny(query: String, vararg values: String?): Boolean {
        values.forEach { value ->
            if (containsIgnoreCase(value, query)) {
                return true
            }
        }

        return false
    }

    private fun containsIgnoreCase(value: String?, query: String): Boolean {
        // A null field never matches, while an empty query matches any non-null field, since every
        // string contains the empty string.
        return value != null && value.normalize().contains(query.normalize())
    }

    private fun String.normalize(): String = lowercase(Locale.getDefault())

    fun matchesShop(shop: Shop): Boolean {
        return matchesAny(searchQuery, shop.name, shop.address, shop.city)
    }
}
