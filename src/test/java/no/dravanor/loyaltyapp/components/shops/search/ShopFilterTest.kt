/*
 * Checks ShopFilter.matchesShop against one shop as searchQuery changes: the query is found, in
 * any case, in the shop's first or second field or, after copy, its city.
 */
package no.dravanor.loyaltyapp.components.shops.search

import no.dravanor.loyaltyapp.components.shops.model.Shop
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShopFilterTest {
    @Test
    fun matchesNameAddressOrCityIgnoringCase() {
        val filter = ShopFilter()
        val shop = Shop("Bakeriet", "Kringsjåveien 2", null)
        filter.searchQuery = "BAKER"
        assertTrue(filter.matchesShop(shop))
        filter.searchQuery = "kringsjå"
        assertTrue(filter.matchesShop(shop))
        filter.searchQuery = "bergen"
        assertFalse(filter.matchesShop(shop))
        assertTrue(filter.matchesShop(shop.copy(city = "Bergen")))
        filter.searchQuery = ""
        // An empty query still does not match a shop whose fields are all null.
        assertFalse(filter.matchesShop(Shop(null, null, null)))
    }
}
