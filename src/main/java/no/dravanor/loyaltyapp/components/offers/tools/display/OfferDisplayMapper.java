package no.dravanor.loyaltyapp.components.offers.tools.display;

import g.b0.f_2;
import g.j_2;
import g.t.h_2;
import g.t.x;

import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferSchemaItemRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferSchemaRRO;

public final class OfferDisplayMapper {
    /**
     * The schema decides, for each of caption, header and body, where its text comes from.
     */
    private final OfferDisplay buildDisplay(OfferRRO offerRRO, OfferSchemaRRO offerSchemaRRO) {
        return new OfferDisplay(resolveItem(offerSchemaRRO.getCaption(), offerRRO), resolveItem(offerSchemaRRO.getHeader(), offerRRO), resolveItem(offerSchemaRRO.getBody(), offerRRO));
    }

    private final String resolveReference(OfferSchemaItemRRO offerSchemaItemRRO, OfferRRO offerRRO) {
        // A reference with no path gives null, while a path that finds nothing gives "".
        if (offerSchemaItemRRO.getValue() == null) {
            return null;
        }
        // Walks the nested maps of the raw source along the dot-separated path.
        List<String> path = h_2.n(f_2.B(offerSchemaItemRRO.getValue(), new String[]{"."}, false, 0, 6, null), 1);
        Iterable<String> parents = h_2.o(path, 1);
        Map rawSource = offerRRO.getRawSource();
        // A key that is missing or not a map never throws: rawSource becomes x.d() and the walk
        // goes on.
        for (String key : parents) {
            Object child = rawSource.get(key);
            if (!(child instanceof Map)) {
                child = null;
            }
            rawSource = (Map) child;
            if (rawSource == null) {
                rawSource = x.d();
            }
        }
        Object obj = rawSource.get(h_2.v(path));
        // A List value goes through h_2.t; any other non-String value, or a missing key, yields
        // "".
        if (obj instanceof List) {
            return h_2.t((Iterable) obj, null, null, null, 0, null, null, 63, null);
        }
        if (!(obj instanceof String)) {
            obj = null;
        }
        String text = (String) obj;
        return text != null ? text : "";
    }

    private final String resolveItem(OfferSchemaItemRRO offerSchemaItemRRO, OfferRRO offerRRO) {
        // EMPTY yields null, INLINE the schema value itself; a type without a case throws.
        switch (offerSchemaItemRRO.getType()) {
            case EMPTY:
                return null;
            case INLINE:
                return offerSchemaItemRRO.getValue();
            case REFERENCE:
                return resolveReference(offerSchemaItemRRO, offerRRO);
            default:
                throw new j_2();
        }
    }

    /**
     * Same offer, different schema, so details and list views can show different texts.
     */
    public final OfferDisplay toDetailsDisplay(OfferRRO offerRRO) {
        g.v.d.j_2.f(offerRRO, "offer");
        return buildDisplay(offerRRO, offerRRO.getDisplay().getSchemas().getDetails());
    }

    public final OfferDisplay toListDisplay(OfferRRO offerRRO) {
        g.v.d.j_2.f(offerRRO, "offer");
        return buildDisplay(offerRRO, offerRRO.getDisplay().getSchemas().getList());
    }
}
