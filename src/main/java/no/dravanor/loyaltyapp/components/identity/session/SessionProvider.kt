/*
 * Stores one Session as JSON under a single key and reads it back; User is built from the stored
 * session.
 */
package no.dravanor.loyaltyapp.components.identity.session

import android.content.Context
import com.google.gson.Gson
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser

/**
 * The stored session, kept in private SharedPreferences so that it outlives the process.
 */
class SessionProvider(context: Context, private val msisdnParser: MsisdnParser) {
    private val preferences = context.getSharedPreferences("no.dravanor.loyaltyapp.session", Context.MODE_PRIVATE)

    fun currentSession(): Session? =
            preferences.getString(KEY, null)?.let { Gson().fromJson(it, Session::class.java) }

    /**
     * The login is parsed with a null country code, so only a login written with "+" or "00" and a
     * known prefix yields an msisdn; otherwise msisdn is null.
     */
    fun getUser(): User? = currentSession()?.let { User(it.userId, it.login, msisdnParser.parse(it.login, null)) }

    fun store(session: Session) {
        preferences.edit().putString(KEY, Gson().toJson(session)).apply()
    }

    fun clear() {
        preferences.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "session"
    }
}
