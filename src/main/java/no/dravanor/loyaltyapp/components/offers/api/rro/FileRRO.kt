/*
 * Looks up the URL for one size; a null sizes map or an unknown size gives null.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro

/**
 * A file of an offer: its URL for each size, keyed by SizeType's name value.
 */
data class FileRRO(
        val sizes: Map<String, String>?
) {
    fun getUrl(size: SizeType): String? = sizes?.get(size.nameValue)
}
