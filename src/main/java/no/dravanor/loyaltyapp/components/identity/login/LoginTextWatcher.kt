/*
 * Passes every finished edit of the watched field on to a callback.
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the login field while the password field shows: a changed login starts over.
 */
class LoginTextWatcher(private val callback: Callback) : TextWatcher {
    interface Callback {
        fun resetFields()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Fires on every change, programmatic ones included, so each keystroke calls resetFields.
        callback.resetFields()
    }
}
