/*
 * Constants for the offer and loading row layouts; the private constructor blocks instantiation.
 */
package shared.loyalty.core.app.offers;

import no.dravanor.loyaltyapp.components.offers.R;

/**
 * The row layouts of the offers list.
 */
public final class OffersLayouts {
    public static final int item_offer = R.layout.item_offer;
    public static final int item_loading = R.layout.item_loading;

    private OffersLayouts() {}
}
