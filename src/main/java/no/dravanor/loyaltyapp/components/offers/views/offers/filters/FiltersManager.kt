/*
 * Keeps all filter state in one object. available is rebuilt from an OfferFiltersRRO, and picks
 * live in an insertion-ordered set. The typed searchText stays apart from searchQuery until
 * applySearch copies it over trimmed. setSelected and applySearch each push the whole current pick
 * list, while reset clears the state and pushes nothing.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.filters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferFiltersRRO

/**
 * The offers list's filter state: the chosen collection, the tags and shops picked in the
 * filters dialog, and the search. A changed pick or search is announced through showFilters().
 */
class FiltersManager(private val sessionProvider: SessionProvider) {
    /**
     * A PublishSubject replays nothing, so a subscriber to showFilters only hears changes made
     * after it subscribed.
     */
    private val changes = PublishSubject.create<List<FilterItem>>()
    /**
     * The linked set drops duplicate picks and keeps pick order, so getSelectedItems lists names
     * in the order they were ticked.
     */
    private val selected = linkedSetOf<FilterItem>()

    var available: List<FilterItem> = emptyList()
        private set
    var selectedFilter: Int? = null
    /** The text in the search field. */
    var searchText = ""
    /** The search the offers are narrowed by. */
    var searchQuery = ""
        private set

    fun setAvailable(filters: OfferFiltersRRO) {
        // Tags come before shops: tags [a] and shops [b] give [TAGS a, SHOPS b].
        available = filters.tags.map { FilterItem(FilterType.TAGS, it) } + filters.shops.map { FilterItem(FilterType.SHOPS, it) }
    }

    fun getSelectedItems(type: FilterType): List<String> = selected.filter { it.type == type }.map { it.name }

    fun get(type: FilterType): List<String> = getSelectedItems(type)

    fun isSelected(item: FilterItem) = item in selected

    fun setSelected(item: FilterItem, isSelected: Boolean) {
        // Emits even when nothing changed, for example when an item that is already picked is
        // added again.
        if (isSelected) selected += item else selected -= item
        changes.onNext(selected.toList())
    }

    fun applySearch() {
        // "  shoes " becomes "shoes"; the emitted list is the current picks, unchanged.
        searchQuery = searchText.trim()
        changes.onNext(selected.toList())
    }

    fun isFilterApplied() = selected.isNotEmpty()

    fun getUserId(): String? = sessionProvider.getUser()?.id

    fun showFilters(): Observable<List<FilterItem>> = changes

    /** Unpicks every tag and shop and clears the search. */
    fun reset() {
        selected.clear()
        searchText = ""
        searchQuery = ""
    }
}
