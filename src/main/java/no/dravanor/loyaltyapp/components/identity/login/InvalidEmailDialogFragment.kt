/*
 * Same dialog and dismissal callback, only with the invalid-email message.
 */
package no.dravanor.loyaltyapp.components.identity.login

import no.dravanor.loyaltyapp.components.identity.R

class InvalidEmailDialogFragment : InvalidMsisdnDialogFragment() {
    override val message = R.string.invalid_email
}
