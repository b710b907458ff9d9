/*
 * Holds the tokens and identity of one sign-in, plus a User view built from them.
 */
package no.dravanor.loyaltyapp.components.identity.session

import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue

/**
 * The tokens the sign-in service issued for one user; expiresAt is the access token's end in
 * epoch milliseconds.
 */
data class Session(
        val accessToken: String,
        val refreshToken: String,
        val expiresAt: Long,
        val userId: String,
        val login: String
) {
    /**
     * Read from the clock each time, so a token whose expiresAt equals now already counts as
     * expired.
     */
    val isExpired: Boolean
        get() = expiresAt <= System.currentTimeMillis()
}

data class User(
        val id: String,
        val login: String,
        val msisdn: MsisdnValue?
)
