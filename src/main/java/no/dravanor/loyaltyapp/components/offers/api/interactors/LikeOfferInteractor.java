/*
 * Sends the like or unlike request for one offer on the io scheduler and delivers the outcome on
 * the main thread.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;

/**
 * Stores the user's like of an offer on the server; the answer comes on the main thread.
 */
public final class LikeOfferInteractor {
    private final OffersApi api;

    public LikeOfferInteractor(OffersApi api) {
        this.api = api;
    }

    public Completable toggleLikeState(int offerId, boolean liked) {
        // liked is the state to reach: true sends the PUT, false the DELETE.
        return (liked ? api.like(offerId) : api.unlike(offerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
