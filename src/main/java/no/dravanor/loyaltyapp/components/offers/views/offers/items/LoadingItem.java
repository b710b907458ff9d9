/*
 * The paging footer row, with fixed id -1 and view type 2; its holder binds nothing.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.items;

import android.view.View;

import shared.loyalty.core.app.offers.OffersConfig;

/**
 * The footer row shown while the next page loads.
 */
public final class LoadingItem extends ListItem {
    public LoadingItem() {
        super(-1);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public boolean equals(Object other) {
        // Every LoadingItem equals every other and all share hash -1, so footers are
        // interchangeable and equals and hashCode stay consistent.
        return other instanceof LoadingItem;
    }

    @Override
    public int hashCode() {
        return -1;
    }

    public static final class LoadingViewHolder extends ListItem.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem item, boolean showLikes, boolean isListMode, OffersConfig config) {
            // NO-OP: the layout is only a progress indicator
        }
    }
}
