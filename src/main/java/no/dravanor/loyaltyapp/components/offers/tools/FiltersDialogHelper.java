/*
 * Shows the filters dialog as a cancelable fragment on an activity's support fragment manager,
 * through one shared INSTANCE. If showing throws IllegalStateException, it logs a debug line
 * tagged with the activity's class name and returns without a dialog.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersDialogFragment;

@SuppressWarnings("unused")
public final class FiltersDialogHelper {

    public static final FiltersDialogHelper INSTANCE = new FiltersDialogHelper();

    private FiltersDialogHelper() {}

    public final void showFiltersDialog(AppCompatActivity activity) {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();

            DialogFragment dialog = FiltersDialogFragment.Companion.newInstance();
            dialog.setCancelable(true);

            // The tag "FiltersDialogFragment" is the name under which the fragment manager holds
            // this dialog.
            dialog.show(fm, "FiltersDialogFragment");
        } catch (IllegalStateException e) {
            Log.d(activity.getClass().getSimpleName(), "Tried to open dialog after activity was shut down");
        }
    }
}
