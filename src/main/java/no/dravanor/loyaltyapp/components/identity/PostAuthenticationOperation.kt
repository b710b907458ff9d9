/*
 * Stores a session that has not expired directly, and hands an expired one to a refresh that runs
 * on the io scheduler.
 */
package no.dravanor.loyaltyapp.components.identity

import com.zenronix.loyaltyapp.app.AppConfig
import com.zenronix.loyaltyapp.app.oauth.OAuthClient
import io.reactivex.schedulers.Schedulers
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate
import no.dravanor.loyaltyapp.components.identity.session.Session
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import timber.log.Timber

/**
 * Runs once a user is signed in: the session is stored; one whose access token has expired is
 * first renewed through the sign-in service, and a refused renewal ends it.
 */
class PostAuthenticationOperation(config: AppConfig) {
    /**
     * Builds its own SessionProvider and RefreshTokenDelegate from the AppConfig, not from
     * IdentityComponent.
     */
    private val sessionProvider = SessionProvider(config.context, MsisdnParser())
    private val refreshTokenDelegate = RefreshTokenDelegate(OAuthClient(config), sessionProvider)

    fun perform(session: Session?) {
        if (session == null) return
        // A null session is ignored; for a valid one, store's Unit result lets this single return
        // both store the session and end the method.
        if (!session.isExpired) return sessionProvider.store(session)
        // perform returns before the refresh finishes, and a failure is only logged through
        // Timber.
        refreshTokenDelegate.refresh(session)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it, "Session refresh failed") })
    }
}
