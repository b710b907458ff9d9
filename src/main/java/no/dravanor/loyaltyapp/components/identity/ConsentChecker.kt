/*
 * Keeps one boolean consent flag in private shared preferences, behind a process-wide object.
 */
package no.dravanor.loyaltyapp.components.identity

import android.content.Context
import android.content.SharedPreferences

/**
 * The consent state that the consents screens keep. The App sets it up when it starts.
 */
object ConsentChecker {
    private lateinit var preferences: SharedPreferences

    /**
     * Must run before the other two methods; reading the lateinit preferences first throws.
     */
    fun init(context: Context) {
        preferences = context.getSharedPreferences("no.dravanor.loyaltyapp.consents", Context.MODE_PRIVATE)
    }

    /**
     * Reads false until setConsented has stored a value.
     */
    fun isConsented() = preferences.getBoolean("consented", false)

    fun setConsented(consented: Boolean) {
        preferences.edit().putBoolean("consented", consented).apply()
    }
}
