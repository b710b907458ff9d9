/*
 * A shop's name, address and city, any of which may be null.
 */
package no.dravanor.loyaltyapp.components.shops.model

data class Shop(
        val name: String?,
        val address: String?,
        val city: String?
)
