/*
 * Declares what the presenter can tell the offers screen to do: fill or extend the offers list,
 * show filter, like and view state, change the grid, scroll, and open an offer or the content.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;

/**
 * The offers screen as OffersPresenter drives it.
 */
public interface OffersView {
    void openOfferDetails(int offerId, boolean animate);

    void setFiltersItems(List<OffersCollectionRRO> collections);

    void setFiltersIndicator(boolean hasFilters);

    void setGridSize(int gridSize);

    void setLikedFilterChecked(boolean checked);

    void scrollToPosition(int position);

    void openContent();

    void updateLikeState(int offerId, boolean liked);

    void showLikeError();

    void setViewState(ViewState viewState);

    void showLoginRequired();

    void setSelectedFilter(Integer collectionId);

    /**
     * setOffers and appendOffers both take hasMore, so each page says whether another page can
     * follow.
     */
    void setOffers(List<OfferRRO> offers, boolean hasMore);

    void appendOffers(List<OfferRRO> offers, boolean hasMore);
}
