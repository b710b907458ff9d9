/*
 * Immutable holder for an offer's caption, header and body texts, each possibly null, with value
 * equality over all three. The masked constructor mirrors Kotlin default arguments: a set bit
 * replaces the matching argument with null.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfferDisplay {
    private final String caption;
    private final String header;
    private final String body;

    public OfferDisplay() {
        // Mask 7 sets bits 1, 2 and 4, so caption, header and body all become null.
        this(null, null, null, 7, null);
    }

    public OfferDisplay(String caption, String header, String body) {
        this.caption = caption;
        this.header = header;
        this.body = body;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final String getHeader() {
        return this.header;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OfferDisplay) {
                OfferDisplay offerDisplay = (OfferDisplay) obj;
                // Fields are compared with Intrinsics.areEqual, so two null fields count as equal.
                if (!Intrinsics.areEqual(this.caption, offerDisplay.caption) || !Intrinsics.areEqual(this.header, offerDisplay.header) || !Intrinsics.areEqual(this.body, offerDisplay.body)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String caption = this.caption;
        int i = 0;
        // The hash folds the fields as (caption*31 + header)*31 + body, with a null field adding
        // 0; all fields null gives 0.
        int hashCode = (caption != null ? caption.hashCode() : 0) * 31;
        String header = this.header;
        int hashCode2 = (hashCode + (header != null ? header.hashCode() : 0)) * 31;
        String body = this.body;
        if (body != null) {
            i = body.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "OfferDisplay(caption=" + this.caption + ", header=" + this.header + ", body=" + this.body + ")";
    }


    public OfferDisplay(String caption, String header, String body, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls caption, bit 2 header and bit 4 body; e.g. mask 5 keeps only header.
        this((mask & 1) != 0 ? null : caption, (mask & 2) != 0 ? null : header, (mask & 4) != 0 ? null : body);
    }
}
