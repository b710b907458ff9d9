/*
 * Treats OfferPreferences as a queue of click events for OffersApi's batch endpoint, so every new
 * click sends all events kept so far, on the io scheduler with the outcome on the main thread.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferences;

/**
 * Keeps each offer click in OfferPreferences and sends all kept clicks; they are cleared once the
 * server has them, so clicks that failed to send go with the next one.
 */
public final class SendOffersClickedInteractor {
    private final OffersApi api;
    private final OfferPreferences preferences;

    public SendOffersClickedInteractor(OffersApi api, OfferPreferences preferences) {
        this.api = api;
        this.preferences = preferences;
    }

    public Completable addClickedOfferAndSend(int offerId, Integer collectionId, List<String> tags, List<String> shops, String searchQuery) {
        // Stored as soon as the method is called, even if the returned Completable is never
        // subscribed.
        preferences.addClickedOffer(new OfferEventRRO(offerId, collectionId, tags, shops, searchQuery));
        // defer reads the queue at subscription, so clicks stored up to then go along; the queue
        // is cleared only when the send completes, so after an error every event waits for the
        // next click.
        return Completable.defer(() -> api.sendClickedOffers(preferences.getClickedOffers()))
                .doOnComplete(preferences::clearClickedOffers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
