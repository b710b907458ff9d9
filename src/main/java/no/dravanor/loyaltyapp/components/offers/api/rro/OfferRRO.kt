/*
 * Holds one offer as received and derives whether it is not yet usable, past its end or out of
 * uses from its dates and usage, plus the URL of its first image.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro

import org.threeten.bp.ZonedDateTime

/**
 * An offer as the offers API sends it; OfferRRODeserializer builds it and keeps the whole JSON
 * object as rawSource for the display schemas' references.
 */
data class OfferRRO(
        val id: Int,
        val externalUrl: String?,
        val usableSince: String?,
        val usableUntil: String?,
        val collectionIds: List<Int>,
        val tags: List<String>,
        val shops: List<String>,
        val files: List<FileRRO>,
        var liked: Boolean,
        val usage: OfferUsageRRO,
        val display: OfferDisplayRRO,
        val rawSource: Map<String, Any?>
) {
    /**
     * Compared with the current time on every read; usableUntil must be a zoned date-time that
     * ZonedDateTime.parse accepts, or the read throws.
     */
    val isExpired: Boolean
        get() = usableUntil != null && ZonedDateTime.parse(usableUntil).isBefore(ZonedDateTime.now())

    val isFuture: Boolean
        get() = usableSince != null && ZonedDateTime.parse(usableSince).isAfter(ZonedDateTime.now())

    /**
     * A null uses_left never counts as used up; only exactly 0 does.
     */
    val isUsedOrSoldOut: Boolean
        get() = usage.uses_left == 0

    /** The URL of the offer's first file in the given size, if it has one. */
    fun imageUrl(size: SizeType): String? = files.firstOrNull()?.getUrl(size)
}
