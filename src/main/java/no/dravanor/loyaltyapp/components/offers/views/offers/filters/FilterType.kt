/*
 * The two kinds of filter the dialog offers, tags and shops.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.filters

enum class FilterType {
    TAGS, SHOPS
}
