/*
 * A tag or shop name to filter by; data class equality compares both fields.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.filters

data class FilterItem(
        val type: FilterType,
        val name: String
)
