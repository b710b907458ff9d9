/*
 * Wraps one OfferRRO with its OfferDisplay and a like flag that starts from the offer and can be
 * changed later. All three count in equality, so a changed like or display makes a different row.
 * OfferViewHolder fills the caption, header, body and usage text, loads the thumbnail with Picasso
 * and sets the image to color or grayscale. It also wires both clicks to listeners that its owner
 * must set before the first click, and each click reports the bound item's id.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.items;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SizeType;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.ImageLoader;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.OfferTextHelper;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.TextViewExtensions;
import shared.loyalty.core.app.offers.OffersConfig;

/**
 * An offer row: its list display, usage text, thumbnail and like state.
 */
public final class OfferItem extends ListItem {
    private final OfferRRO offer;
    private final OfferDisplay display;
    /**
     * Mutable, unlike offer and display; setLiked changes it without touching the OfferRRO.
     */
    private boolean liked;

    public OfferItem(OfferRRO offer, OfferDisplay display) {
        // The row id is the offer id.
        super(offer.getId());
        this.offer = offer;
        this.display = display;
        this.liked = offer.getLiked();
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public int getViewType() {
        // View type 1 pairs this row with OfferViewHolder.
        return 1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OfferItem)) return false;
        OfferItem item = (OfferItem) other;
        // Two items for the same offer differ when only liked differs, so flipping a like makes a
        // new, unequal row.
        return offer.equals(item.offer) && display.equals(item.display) && liked == item.liked;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Objects.hash(offer, display, liked);
    }

    public static final class OfferViewHolder extends ListItem.ViewHolder {
        private final ImageView image;
        private final TextView caption;
        private final TextView header;
        private final TextView body;
        private final TextView usage;
        private final CompoundButton like;
        /**
         * Both listeners are invoked from lambdas that bind installs, so they must be set before
         * the view can be clicked.
         */
        private Function2<Integer, ImageView, Unit> clickListener;
        private Function2<Integer, Boolean, Unit> likeClickListener;

        public OfferViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.offer_image);
            caption = itemView.findViewById(R.id.offer_caption);
            header = itemView.findViewById(R.id.offer_header);
            body = itemView.findViewById(R.id.offer_body);
            usage = itemView.findViewById(R.id.offer_usage);
            like = itemView.findViewById(R.id.offer_like);
        }

        public void setClickListener(Function2<Integer, ImageView, Unit> clickListener) {
            this.clickListener = clickListener;
        }

        public void setLikeClickListener(Function2<Integer, Boolean, Unit> likeClickListener) {
            this.likeClickListener = likeClickListener;
        }

        /**
         * The body shows in list mode only; an offer that can't be used is shown in grayscale.
         */
        @Override
        public void bind(ListItem listItem, boolean showLikes, boolean isListMode, OffersConfig config) {
            // The cast fails for any ListItem that isn't an OfferItem.
            OfferItem item = (OfferItem) listItem;
            OfferRRO offer = item.offer;
            // View.GONE is the visibility handed to setTextOrHide, and GONE takes no layout space.
            TextViewExtensions.setTextOrHide(caption, item.display.getCaption(), View.GONE);
            TextViewExtensions.setTextOrHide(header, item.display.getHeader(), View.GONE);
            // Outside list mode null is passed, so the body is hidden in the grid.
            TextViewExtensions.setTextOrHide(body, isListMode ? item.display.getBody() : null, View.GONE);
            TextViewExtensions.setTextOrHide(usage, OfferTextHelper.getUsageText(offer, itemView.getContext()), View.GONE);

            String thumbnail = offer.imageUrl(SizeType.THUMBNAIL);
            Picasso picasso = Picasso.with(itemView.getContext());
            // A null thumbnail URL loads the placeholder directly, and error() shows the same
            // placeholder when a URL fails to load.
            RequestCreator request = thumbnail == null ? picasso.load(R.drawable.ic_offers_placeholder) : picasso.load(thumbnail);
            request.error(R.drawable.ic_offers_placeholder).into(image);
            // Color is set on every bind in both directions because holders are reused, so a gray
            // left from an unusable offer can't carry over to a usable one.
            if (offer.getUsage().getUsable()) ImageLoader.restoreColor(image);
            else ImageLoader.applyGrayscale(image);

            // Likes hidden means GONE, so the button takes no space.
            like.setVisibility(showLikes ? View.VISIBLE : View.GONE);
            // Checked state comes from the item, not the offer, so a like set through setLiked
            // shows here.
            like.setChecked(item.liked);
            // Listeners are replaced on every bind, so a reused holder reports the item it shows
            // now. isChecked is read at click time, after the CompoundButton has toggled itself,
            // so it carries the new state.
            like.setOnClickListener(view -> likeClickListener.invoke(item.getId(), like.isChecked()));
            // The click passes the image view along with the id.
            itemView.setOnClickListener(view -> clickListener.invoke(item.getId(), image));
        }
    }
}
