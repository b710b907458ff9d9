/*
 * Screen states that OffersPresenter puts the offers view into.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

public enum ViewState
{
	LOADING,
	NO_FILTER_RESULTS,
	EMPTY,
	ERROR,
	CONTENT;
}
