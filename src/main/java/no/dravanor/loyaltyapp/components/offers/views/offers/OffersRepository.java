/*
 * Turns the choices held by FiltersManager and OfferPreferences into offers API queries and writes
 * the results into AppRepository, where the details screen finds offers by id. Offers are cached
 * by page number. Collections are fetched together with the filter options, which also updates
 * FiltersManager's available tags and shops.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferences;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import shared.loyalty.core.app.data.local.repository.AppRepository;

/**
 * Loads offers as the current collection, filters, search and liked-only choice ask, and keeps
 * what it loaded in the app's cache. Answers come on the main thread.
 */
public final class OffersRepository {
    private final OffersApi api;
    private final AppRepository cache;
    private final FiltersManager filtersManager;
    private final OfferPreferences preferences;

    public OffersRepository(OffersApi api, AppRepository cache, FiltersManager filtersManager, OfferPreferences preferences) {
        this.api = api;
        this.cache = cache;
        this.filtersManager = filtersManager;
        this.preferences = preferences;
    }

    public boolean hasCachedOffers() {
        // Any non-empty cached list counts as a hit.
        return !cache.getOffers().isEmpty();
    }

    public List<OffersCollectionRRO> getCachedCollections() {
        return cache.getCollections();
    }

    public Single<List<OfferRRO>> fetchOffers(int page) {
        // The filters and liked choice are read when this method is called, not at subscription,
        // so a later change needs a new call.
        String search = filtersManager.getSearchQuery();
        // Empty lists and an empty search become null so Retrofit leaves them out; liked-only
        // sends true or nothing, never false.
        return api.getOffers(page,
                        filtersManager.getSelectedFilter(),
                        joined(filtersManager.getSelectedItems(FilterType.TAGS)),
                        joined(filtersManager.getSelectedItems(FilterType.SHOPS)),
                        search.isEmpty() ? null : search,
                        preferences.getLikedFilter() ? Boolean.TRUE : null)
                .doOnSuccess(offers -> cache.putOffers(page, offers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The cached collections unless forceRefresh; fetching them also fetches the tags and shops
     * that the filters offer.
     */
    public Single<List<OffersCollectionRRO>> fetchCollections(boolean forceRefresh) {
        // An empty cached list counts as missing, so it is fetched again even without
        // forceRefresh.
        if (!forceRefresh && !cache.getCollections().isEmpty()) return Single.just(cache.getCollections());
        // zip waits for both calls; if either fails, neither the available filters nor the cached
        // collections change.
        return Single.zip(api.getCollections(), api.getFilters(), (collections, filters) -> {
                    filtersManager.setAvailable(filters);
                    cache.setCollections(collections);
                    return collections;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setOfferLiked(int offerId, boolean liked) {
        OfferRRO offer = cache.getOffer(offerId);
        // Changes the cached object itself, so anyone holding that instance sees the new state; an
        // id the cache does not hold is ignored.
        if (offer != null) offer.setLiked(liked);
    }

    public void clearCache() {
        cache.clear();
    }

    private static String joined(List<String> items) {
        // A limit of -1 means no limit, so ["a", "b"] becomes "a,b" and every item is sent.
        return items.isEmpty() ? null : CollectionsKt.joinToString(items, ",", "", "", -1, "...", null);
    }
}
