/*
 * Builds a multi-choice dialog over the filters that the shared FiltersManager lists, with tags
 * shown behind a # prefix. Each box starts checked when the manager already holds that item. Every
 * tick or untick goes straight to setSelected and is reported to analytics, so OK only closes the
 * dialog and there is nothing to confirm or undo.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.filters

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import lib.loyalty.app.offers.base.di.OffersModule
import no.dravanor.loyaltyapp.components.offers.R

/**
 * Lists the tags and shops to pick; each change is applied at once and tracked.
 */
class FiltersDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val core = OffersModule.coreComponent(requireActivity().application)
        val filtersManager = core.filtersManager()
        // items is read once, so the which index in the listener always matches this snapshot; if
        // available is replaced while the dialog is open, the dialog keeps the old list.
        val items = filtersManager.available
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.offers_filters)
                .setMultiChoiceItems(
                        items.map { if (it.type == FilterType.TAGS) "#${it.name}" else it.name }.toTypedArray(),
                        items.map(filtersManager::isSelected).toBooleanArray()) { _, which, isChecked ->
                    filtersManager.setSelected(items[which], isChecked)
                    // Reported per change, so ticking three boxes reports three times.
                    core.offersAnalyticsReporter().trackFiltersApplied()
                }
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    companion object {
        fun newInstance() = FiltersDialogFragment()
    }
}
