/*
 * Enumerates three schema item kinds, each mapped by Gson from its lowercase JSON string.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

import com.google.gson.annotations.SerializedName;

public enum OfferSchemaItemTypeRRO {
    @SerializedName("reference")
    REFERENCE,
    @SerializedName("inline")
    INLINE,
    @SerializedName("empty")
    EMPTY
}
