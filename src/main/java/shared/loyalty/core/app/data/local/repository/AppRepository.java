/*
 * Holds the offers pages and the collections behind one lock, since every method is synchronized
 * on the instance. The list getters return new lists, so callers can iterate while pages are
 * added.
 */
package shared.loyalty.core.app.data.local.repository;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;

/**
 * The app's in-memory cache of the offers shown and their collections; it lives as long as the
 * app process.
 */
public final class AppRepository {
    private final List<OfferRRO> offers = new ArrayList<>();
    private final List<OffersCollectionRRO> collections = new ArrayList<>();

    public synchronized List<OfferRRO> getOffers() {
        return new ArrayList<>(offers);
    }

    /**
     * Page 1 replaces the cached offers; later pages are added after them.
     */
    public synchronized void putOffers(int page, List<OfferRRO> pageOffers) {
        // Pages count from 1: putOffers(1, [a, b]) then putOffers(2, [c]) leaves [a, b, c], and
        // sending page 2 again appends c a second time.
        if (page == 1) offers.clear();
        offers.addAll(pageOffers);
    }

    public synchronized OfferRRO getOffer(int offerId) {
        for (OfferRRO offer : offers) {
            // A linear scan in which the first offer with the id wins; null means it isn't cached.
            if (offer.getId() == offerId) return offer;
        }
        return null;
    }

    public synchronized List<OffersCollectionRRO> getCollections() {
        return new ArrayList<>(collections);
    }

    public synchronized void setCollections(List<OffersCollectionRRO> newCollections) {
        collections.clear();
        collections.addAll(newCollections);
    }

    public synchronized void clear() {
        offers.clear();
        collections.clear();
    }
}
