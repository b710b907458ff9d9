package no.dravanor.loyaltyapp.components.offers.tools.diffing;

import g.v.d.j_2;

/**
 * Diff identity: two items are the same entry when their int ids match.
 */
public abstract class Item {
    private final int itemId;

    public Item(int itemId) {
        this.itemId = itemId;
    }

    public final boolean hasSameId(Item other) {
        j_2.f(other, "other");
        return itemId == other.itemId;
    }

}
