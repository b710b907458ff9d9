/*
 * Base of the offers list rows. Each row passes its id to Item and keeps it, and declares a view
 * type number. Its ViewHolder subclass binds it with the list's like, list-mode and config
 * options.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import no.dravanor.loyaltyapp.components.offers.tools.diffing.Item;
import shared.loyalty.core.app.offers.OffersConfig;

/**
 * A row of the offers list; getViewType tells OffersAdapter which holder it needs.
 */
public abstract class ListItem extends Item {
    private final int id;

    protected ListItem(int id) {
        super(id);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public abstract int getViewType();

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * OfferViewHolder casts item to OfferItem, so a holder must only be bound with items of
         * the view type it was created for.
         */
        public abstract void bind(ListItem item, boolean showLikes, boolean isListMode, OffersConfig config);
    }
}
