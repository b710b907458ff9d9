/*
 * Turns an offer's display schema into an OfferDisplay for either the list view or the details
 * view. Each of the schema's caption, header and body items is resolved by its type: EMPTY yields
 * null, INLINE yields its own value, and REFERENCE looks up a value in the offer's raw source by a
 * dotted path. The two public methods differ only in which schema they pass to buildDisplay.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferSchemaItemRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferSchemaRRO;

public final class OfferDisplayMapper {
    private final OfferDisplay buildDisplay(OfferRRO offerRRO, OfferSchemaRRO offerSchemaRRO) {
        return new OfferDisplay(resolveItem(offerSchemaRRO.getCaption(), offerRRO), resolveItem(offerSchemaRRO.getHeader(), offerRRO), resolveItem(offerSchemaRRO.getBody(), offerRRO));
    }

    private final String resolveReference(OfferSchemaItemRRO offerSchemaItemRRO, OfferRRO offerRRO) {
        if (offerSchemaItemRRO.getValue() == null) {
            return null;
        }
        // Walks the nested maps of the raw source along the dot-separated path.
        List<String> path = CollectionsKt.drop(StringsKt.split(offerSchemaItemRRO.getValue(), new String[]{"."}, false, 0), 1);
        // Every segment but the last names a nested map; the last names the value's key.
        Iterable<String> parents = CollectionsKt.dropLast(path, 1);
        Map rawSource = offerRRO.getRawSource();
        // A key that is missing or not a map never throws: rawSource becomes MapsKt.emptyMap() and the walk
        // goes on.
        for (String key : parents) {
            Object child = rawSource.get(key);
            if (!(child instanceof Map)) {
                child = null;
            }
            rawSource = (Map) child;
            if (rawSource == null) {
                rawSource = MapsKt.emptyMap();
            }
        }
        Object obj = rawSource.get(CollectionsKt.last(path));
        // A List value goes through joinToString; any other non-String value, or a missing key, yields
        // "".
        if (obj instanceof List) {
            // Items are joined with ", " and no limit; e.g. [a, b] gives "a, b", and null entries
            // print as "null".
            return CollectionsKt.joinToString((Iterable) obj, ", ", "", "", -1, "...", null);
        }
        if (!(obj instanceof String)) {
            obj = null;
        }
        String text = (String) obj;
        return text != null ? text : "";
    }

    private final String resolveItem(OfferSchemaItemRRO offerSchemaItemRRO, OfferRRO offerRRO) {
        switch (offerSchemaItemRRO.getType()) {
            case EMPTY:
                return null;
            case INLINE:
                return offerSchemaItemRRO.getValue();
            case REFERENCE:
                return resolveReference(offerSchemaItemRRO, offerRRO);
            default:
                // Throws for any type not matched above.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final OfferDisplay toDetailsDisplay(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "offer");
        return buildDisplay(offerRRO, offerRRO.getDisplay().getSchemas().getDetails());
    }

    public final OfferDisplay toListDisplay(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "offer");
        return buildDisplay(offerRRO, offerRRO.getDisplay().getSchemas().getList());
    }
}
