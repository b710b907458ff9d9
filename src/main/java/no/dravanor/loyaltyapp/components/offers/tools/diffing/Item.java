/*
 * Base for diffable items whose identity is an integer id; hasSameId compares ids and rejects a
 * null other.
 */
package no.dravanor.loyaltyapp.components.offers.tools.diffing;

import kotlin.jvm.internal.Intrinsics;

public abstract class Item {
    private final int itemId;

    public Item(int itemId) {
        this.itemId = itemId;
    }

    public final boolean hasSameId(Item other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return itemId == other.itemId;
    }

}
