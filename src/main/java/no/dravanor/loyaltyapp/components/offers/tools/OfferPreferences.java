/*
 * Keeps offer-screen settings in a private SharedPreferences file: a grid size, a liked-filter
 * flag and a list of clicked offer events stored as one Gson JSON string. Adding a click reads the
 * whole list, appends to it and writes it back. Clearing removes the key, so later reads return an
 * empty list. Every write goes through apply, which updates memory at once and saves to disk in
 * the background.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferEventRRO;

public final class OfferPreferences {

    private final SharedPreferences preferences;

    public OfferPreferences(Context context) {
        preferences = context.getSharedPreferences(
            "no.dravanor.loyaltyapp.offers", Context.MODE_PRIVATE
        );
    }

    public final void setGridSize(int gridSize) {
        preferences.edit()
            .putInt("grid_size", gridSize)
            .apply();
    }

    public final int getGridSize() {
        // Defaults to 2 when no grid size has been saved.
        return preferences.getInt("grid_size", 2);
    }

    public final List<OfferEventRRO> getClickedOffers() {
        return readEvents("clicked_offers");
    }

    public final void setLikedFilter(boolean likedFilter) {
        preferences.edit().putBoolean("liked_filter", likedFilter).apply();
    }

    public final boolean getLikedFilter() {
        return preferences.getBoolean("liked_filter", false);
    }

    /**
     * Duplicates are kept; each call grows the stored list by one until clearClickedOffers. Two
     * calls racing on separate threads can each read the same old list.
     */
    public final void addClickedOffer(OfferEventRRO clickedOfferEventRRO) {
        List<OfferEventRRO> list = CollectionsKt.toMutableList(getClickedOffers());
        list.add(clickedOfferEventRRO);
        writeEvents(list, "clicked_offers");
    }

    public final void clearClickedOffers() {
        preferences.edit()
            .remove("clicked_offers")
            .apply();
    }

    private List<OfferEventRRO> readEvents(String key) {
        String string = preferences.getString(key, null);
        if (string == null) {
            return CollectionsKt.emptyList();
        } else {
            // An anonymous TypeToken subclass keeps the generic element type so Gson builds
            // OfferEventRRO objects rather than maps.
            Type type = new TypeToken<List<? extends OfferEventRRO>>() {}.getType();
            return new Gson().fromJson(string, type);
        }
    }

    private void writeEvents(List<OfferEventRRO> events, String key) {
        preferences
            .edit()
            .putString(key, new Gson().toJson(events))
            .apply();
    }
}
