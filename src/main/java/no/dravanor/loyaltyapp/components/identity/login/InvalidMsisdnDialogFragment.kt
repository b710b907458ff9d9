/*
 * Shows a one-button alert and reports its dismissal back to the host activity.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import no.dravanor.loyaltyapp.components.identity.R

/**
 * Tells that the phone number is not a valid number; the login screen hears of its dismissal.
 */
open class InvalidMsisdnDialogFragment : DialogFragment() {
    /**
     * Open, so a subclass can swap only the text.
     */
    protected open val message = R.string.invalid_msisdn

    /**
     * The OK button has no listener, so it only dismisses the dialog, which still ends in
     * onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create()

    /**
     * A host that is not a LoginView, or a missing host, is skipped by the as? cast.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? LoginView)?.onDismissed()
    }
}
