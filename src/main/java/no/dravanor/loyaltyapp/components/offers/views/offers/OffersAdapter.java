package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import g.r;
import g.v.c.p;
import g.v.d.j_2;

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

/**
 * Rows are offers plus an optional trailing loading footer. viewType 1 is an offer row and
 * viewType 2 is a loading row.
 */
public final class OffersAdapter
extends DiffAdapter<ListItem.ViewHolder, ListItem>
{
	private boolean footerShown;
	private final android.content.Context context;
	private final boolean showLikes;
	private final OffersConfig config;
	private final OfferDisplayMapper displayResolver;
	private int viewMode;
	private final p<Integer, ImageView, r> onItemClickListener;
	private final p<Integer, Boolean, r> onItemLikeClickListener;

	public OffersAdapter(android.content.Context context, boolean showLikes, OffersConfig config, OfferDisplayMapper displayResolver, p<? super Integer, ? super ImageView, r> onItemClickListener, p<? super Integer, ? super Boolean, r> onItemLikeClickListener)
	{
		super();
		j_2.f(context, "context");
		j_2.f(config, "config");
		j_2.f(displayResolver, "displayResolver");
		j_2.f(onItemClickListener, "onItemClickListener");
		j_2.f(onItemLikeClickListener, "onItemLikeClickListener");
		this.context = context;
		this.showLikes = showLikes;
		this.config = config;
		this.displayResolver = displayResolver;
		this.onItemClickListener = (p<Integer, ImageView, r>) onItemClickListener;
		this.onItemLikeClickListener = (p<Integer, Boolean, r>) onItemLikeClickListener;
		// viewMode starts at 2, so rows bind as non-list until setViewMode(1) is called.
		this.viewMode = 2;
	}

	private final boolean isListMode()
	{
		return this.viewMode == 1;
	}

	/**
	 * Keeps the current rows and adds the new offers after them. setItems replaces the rows
	 * instead.
	 */
	public final void appendItems(List<OfferRRO> list)
	{
		j_2.f(list, "items");
		ArrayList arrayList = new ArrayList(g.t.h_2.i(list, 10));
		Iterator offers = list.iterator();
		while(offers.hasNext())
		{
			OfferRRO offer = (OfferRRO) offers.next();
			arrayList.add(new OfferItem(offer, this.displayResolver.toListDisplay(offer)));
		}
		submitList(g.t.h_2.w(getItems(), arrayList));
		return;
	}

	@Override
	public void s(ListItem.ViewHolder viewHolder, int position)
	{
		j_2.f(viewHolder, "item");
		// Listeners are set on every call, so a reused offer holder always carries this adapter's
		// callbacks.
		if(viewHolder instanceof OfferItem.OfferViewHolder)
		{
			OfferItem.OfferViewHolder offerViewHolder = (OfferItem.OfferViewHolder) viewHolder;
			offerViewHolder.setClickListener(this.onItemClickListener);
			offerViewHolder.setLikeClickListener(this.onItemLikeClickListener);
		}
		ListItem listItem = (ListItem) getItems().get(position);
		j_2.b(listItem, "items[position]");
		viewHolder.bind(listItem, this.showLikes, this.isListMode(), this.config);
	}

	@Override
	public ListItem.ViewHolder u(ViewGroup viewGroup, int viewType)
	{
		j_2.f(viewGroup, "parent");
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Any view type other than 1 or 2 throws.
		if(viewType == 1)
		{
			View view = inflater.inflate(OffersLayouts.item_offer, viewGroup, false);
			j_2.b(view, "inflater.inflate(\n      \u2026  false\n                )");
			return new OfferItem.OfferViewHolder(view);
		}
		else if(viewType == 2)
		{
			View view = inflater.inflate(OffersLayouts.item_loading, viewGroup, false);
			j_2.b(view, "inflater.inflate(\n      \u2026  false\n                )");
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
		j_2.f(list, "items");
		ArrayList arrayList = new ArrayList(g.t.h_2.i(list, 10));
		Iterator offers = list.iterator();
		while(offers.hasNext())
		{
			OfferRRO offer = (OfferRRO) offers.next();
			arrayList.add(new OfferItem(offer, this.displayResolver.toListDisplay(offer)));
		}
		submitList(arrayList);
		return;
	}

	/**
	 * Does nothing when the state is unchanged, so the footer is added or removed at most once.
	 * Removal assumes the footer is still the last row.
	 */
	public final void setFooterVisible(boolean visible)
	{
		if(visible != this.footerShown)
		{
			ArrayList items = getItems();
			if(visible)
			{
				items.add(new LoadingItem());
				// This is the index of the footer just added. For example, 5 rows after adding
				// gives index 4.
				l(getItems().size() - 1);
			}
			else
			{
				items.remove(getItems().size() - 1);
				// After removal, the size equals the footer's former index. For example, shrinking
				// from 5 rows to 4 gives 4.
				q(getItems().size());
			}
			this.footerShown = visible;
		}
		return;
	}

	/**
	 * Uses the first row whose id matches. Returns null when no row matches. Otherwise the result
	 * is non-null, even if the matching row is not an OfferItem.
	 */
	public final r setOfferLiked(int offerId, boolean liked)
	{
		Iterator iterator = getItems().iterator();
		int index = 0;
		while(true)
		{
			if(!iterator.hasNext())
			{
				// -1 marks that no row matched.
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
		r result = null;
		if(position != null)
		{
			int intValue = position.intValue();
			ListItem listItem = (ListItem) getItems().get(intValue);
			// Only offer rows hold a like state. A non-offer row with the same id is left
			// unchanged.
			if(listItem instanceof OfferItem)
			{
				((OfferItem) listItem).setLiked(liked);
				j(intValue);
			}
			result = r.a;
		}
		return result;
	}

	@Override
	public int d()
	{
		return this.getItems().size();
	}

	@Override
	public int f(int i)
	{
		// The row's own type feeds the viewType branch in u.
		return ((ListItem) this.getItems().get(i)).getViewType();
	}
}
