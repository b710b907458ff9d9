/*
 * Builds an OfferRRO by hand from one JSON offer object for Gson. Scalar fields are read directly.
 * The four list fields fall back to an empty list when their key is absent or null. The usage and
 * display objects, and a map of the whole object, are handed back to the same Gson context. It is
 * registered as a JsonDeserializer, so Gson calls deserialize with the context that already knows
 * the other types' adapters.
 */
package no.dravanor.loyaltyapp.components.offers.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import no.dravanor.loyaltyapp.components.offers.api.rro.FileRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferDisplayRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;

public final class OfferRRODeserializer implements JsonDeserializer<OfferRRO> {

    @Override
    public OfferRRO deserialize(JsonElement json,
                                Type type,
                                JsonDeserializationContext context) {

        JsonObject offerObject = json.getAsJsonObject();
        // "id" is read with no guard, so a missing key fails here with a NullPointerException, and
        // a non-numeric value makes getAsInt throw.
        int id = offerObject.get("id").getAsInt();

        // The three optional strings stay null when absent or JSON null; getOrNull folds both
        // cases into one null check.
        JsonElement externalUrlElement = getOrNull(offerObject, "external_url");
        String externalUrl = externalUrlElement != null ? externalUrlElement.getAsString() : null;
        JsonElement usableSinceElement = getOrNull(offerObject, "usable_since");
        String usableSince = usableSinceElement != null ? usableSinceElement.getAsString() : null;
        JsonElement usableUntilElement = getOrNull(offerObject, "usable_until");
        String usableUntil = usableUntilElement != null ? usableUntilElement.getAsString() : null;

        JsonElement collectionIdsElement = getOrNull(offerObject, "collection_ids");
        List<Integer> collectionIds = null;
        if (collectionIdsElement != null) {
            // The parameterized list type is needed because List.class alone would lose the
            // Integer element type to erasure.
            collectionIds = context.deserialize(collectionIdsElement,
                    TypeToken.getParameterized(List.class, Integer.class).getType());
        }
        // This guarantees OfferRRO never receives a null list. For example, "collection_ids": null
        // and a missing key both end up as an empty list.
        if (collectionIds == null) {
            collectionIds = CollectionsKt.emptyList();
        }

        JsonElement tagsElement = getOrNull(offerObject, "tags");
        List<String> tags = null;
        if (tagsElement != null) {
            tags = context.deserialize(tagsElement,
                    TypeToken.getParameterized(List.class, String.class).getType());
        }
        if (tags == null) {
            tags = CollectionsKt.emptyList();
        }

        JsonElement shopsElement = getOrNull(offerObject, "shops");
        List<String> shops = null;
        if (shopsElement != null) {
            shops = context.deserialize(shopsElement,
                    TypeToken.getParameterized(List.class, String.class).getType());
        }
        if (shops == null) {
            shops = CollectionsKt.emptyList();
        }

        JsonElement filesElement = getOrNull(offerObject, "files");
        List<FileRRO> files = null;
        if (filesElement != null) {
            files = context.deserialize(filesElement,
                    TypeToken.getParameterized(List.class, FileRRO.class).getType());
        }
        if (files == null) {
            files = CollectionsKt.emptyList();
        }

        // Like "id", "liked" has no absent or null guard here, unlike the list and string fields.
        boolean isLiked = offerObject.get("liked").getAsBoolean();
        OfferUsageRRO usage = context.deserialize(offerObject.get("usage"), OfferUsageRRO.class);
        OfferDisplayRRO display = context.deserialize(offerObject.get("display"), OfferDisplayRRO.class);
        // This deserializes the entire offer JSON, not one field, into a raw Map. Every top-level
        // key, including id, tags and display, appears again in displayValues alongside the typed
        // fields above.
        Map displayValues = context.deserialize(json, Map.class);

        return new OfferRRO(
                id,
                externalUrl,
                usableSince,
                usableUntil,
                collectionIds,
                tags,
                shops,
                files,
                isLiked,
                usage,
                display,
                displayValues
        );
    }

    /**
     * Returns null both when the key is missing and when it holds JSON null, so callers need only
     * one null check.
     */
    private JsonElement getOrNull(JsonObject jsonObject, String name) {
        JsonElement element = jsonObject.get(name);

        if (element == null || element.isJsonNull()) return null;
        else return element;
    }
}
