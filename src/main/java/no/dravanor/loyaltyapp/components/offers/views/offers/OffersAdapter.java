/*
 * Feeds the offers RecyclerView with rows built from OfferRRO objects, plus an optional loading
 * row at the end. Each offer is wrapped in an OfferItem together with its list display from
 * OfferDisplayMapper. Whole lists go through submitList, while footer and like changes edit the
 * current items in place and send the matching notify calls. The type from getItemViewType picks
 * the layout in onCreateViewHolder. onBindViewHolder gives each holder the click callbacks, the
 * likes flag, the list-or-grid mode and the config.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.diffing.DiffAdapter;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayMapper;
import no.dravanor.loyaltyapp.components.offers.views.offers.items.ListItem;
import no.dravanor.loyaltyapp.components.offers.views.offers.items.LoadingItem;
import no.dravanor.loyaltyapp.components.offers.views.offers.items.OfferItem;
import shared.loyalty.core.app.offers.OffersConfig;
import shared.loyalty.core.app.offers.OffersLayouts;

public final class OffersAdapter
extends DiffAdapter<ListItem.ViewHolder, ListItem>
{
	/**
	 * Tracks whether the last row is the LoadingItem footer; setFooterVisible relies on it to add
	 * or remove only that row.
	 */
	private boolean footerShown;
	private final android.content.Context context;
	private final boolean showLikes;
	private final OffersConfig config;
	private final OfferDisplayMapper displayResolver;
	/**
	 * Only 1 means list mode; the starting value 2, or any other value, binds rows in the non-list
	 * mode.
	 */
	private int viewMode;
	private final Function2<Integer, ImageView, Unit> onItemClickListener;
	private final Function2<Integer, Boolean, Unit> onItemLikeClickListener;

	public OffersAdapter(android.content.Context context, boolean showLikes, OffersConfig config, OfferDisplayMapper displayResolver, Function2<? super Integer, ? super ImageView, Unit> onItemClickListener, Function2<? super Integer, ? super Boolean, Unit> onItemLikeClickListener)
	{
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(displayResolver, "displayResolver");
		Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
		Intrinsics.checkNotNullParameter(onItemLikeClickListener, "onItemLikeClickListener");
		this.context = context;
		this.showLikes = showLikes;
		this.config = config;
		this.displayResolver = displayResolver;
		this.onItemClickListener = (Function2<Integer, ImageView, Unit>) onItemClickListener;
		this.onItemLikeClickListener = (Function2<Integer, Boolean, Unit>) onItemLikeClickListener;
		this.viewMode = 2;
	}

	private final boolean isListMode()
	{
		return this.viewMode == 1;
	}

	public final void appendItems(List<OfferRRO> list)
	{
		Intrinsics.checkNotNullParameter(list, "items");
		ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
		Iterator offers = list.iterator();
		while(offers.hasNext())
		{
			OfferRRO offer = (OfferRRO) offers.next();
			arrayList.add(new OfferItem(offer, this.displayResolver.toListDisplay(offer)));
		}
		// Builds a new list of the current rows followed by the new offers; with 20 rows and 32
		// offers, 52 rows are submitted.
		submitList(CollectionsKt.plus(getItems(), arrayList));
		return;
	}

	@Override
	public void onBindViewHolder(ListItem.ViewHolder viewHolder, int position)
	{
		Intrinsics.checkNotNullParameter(viewHolder, "item");
		// Listeners are set on every bind because onCreateViewHolder creates holders without them,
		// and RecyclerView may reuse a holder for other positions.
		if(viewHolder instanceof OfferItem.OfferViewHolder)
		{
			OfferItem.OfferViewHolder offerViewHolder = (OfferItem.OfferViewHolder) viewHolder;
			offerViewHolder.setClickListener(this.onItemClickListener);
			offerViewHolder.setLikeClickListener(this.onItemLikeClickListener);
		}
		ListItem listItem = (ListItem) getItems().get(position);
		Intrinsics.checkNotNullExpressionValue(listItem, "items[position]");
		viewHolder.bind(listItem, this.showLikes, this.isListMode(), this.config);
	}

	@Override
	public ListItem.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		Intrinsics.checkNotNullParameter(viewGroup, "parent");
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Type 1 inflates an offer row and type 2 the loading footer; any other type throws, so
		// every ListItem must report one of these two.
		if(viewType == 1)
		{
			View view = inflater.inflate(OffersLayouts.item_offer, viewGroup, false);
			Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(\n      \u2026  false\n                )");
			return new OfferItem.OfferViewHolder(view);
		}
		else if(viewType == 2)
		{
			View view = inflater.inflate(OffersLayouts.item_loading, viewGroup, false);
			Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(\n      \u2026  false\n                )");
			return new LoadingItem.LoadingViewHolder(view);
		}
		throw new java.lang.IllegalStateException("Unknown view type");
	}

	public final void setViewMode(int i)
	{
		this.viewMode = i;
		return;
	}

	public final void setItems(List<OfferRRO> list)
	{
		Intrinsics.checkNotNullParameter(list, "items");
		ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
		Iterator offers = list.iterator();
		while(offers.hasNext())
		{
			OfferRRO offer = (OfferRRO) offers.next();
			arrayList.add(new OfferItem(offer, this.displayResolver.toListDisplay(offer)));
		}
		// Same mapping as appendItems, but the result replaces the current rows instead of
		// following them.
		submitList(arrayList);
		return;
	}

	public final void setFooterVisible(boolean visible)
	{
		// Does nothing when the state is unchanged, so repeated calls never add a second footer or
		// remove an offer row.
		if(visible != this.footerShown)
		{
			ArrayList items = getItems();
			if(visible)
			{
				items.add(new LoadingItem());
				// The footer was added last, so its position is the new size minus one.
				notifyItemInserted(getItems().size() - 1);
			}
			else
			{
				items.remove(getItems().size() - 1);
				// After removal the old last index equals the new size; with 33 rows, row 32 is
				// removed and position 32 is reported.
				notifyItemRemoved(getItems().size());
			}
			this.footerShown = visible;
		}
		return;
	}

	public final Unit setOfferLiked(int offerId, boolean liked)
	{
		Iterator iterator = getItems().iterator();
		int index = 0;
		// Linear search for the first row whose id matches; for ids 5, 9, 12 and offerId 9 the
		// loop stops at index 1, and -1 marks no match.
		while(true)
		{
			if(!iterator.hasNext())
			{
				index = -1;
				break;
			}
			if(((ListItem) iterator.next()).getId() == offerId)
			{
				break;
			}
			index++;
		}
		Integer position = index > -1 ? Integer.valueOf(index) : null;
		Unit result = null;
		if(position != null)
		{
			int intValue = position.intValue();
			ListItem listItem = (ListItem) getItems().get(intValue);
			// Only offer rows carry a like state; a matching non-offer row is left unchanged but
			// still yields Unit.
			if(listItem instanceof OfferItem)
			{
				((OfferItem) listItem).setLiked(liked);
				notifyItemChanged(intValue);
			}
			result = Unit.INSTANCE;
		}
		// Null tells the caller that no row had that id.
		return result;
	}

	@Override
	public int getItemCount()
	{
		return this.getItems().size();
	}

	@Override
	public int getItemViewType(int i)
	{
		// The row's own type feeds the viewType branch in onCreateViewHolder.
		return ((ListItem) this.getItems().get(i)).getViewType();
	}
}
