/*
 * Links OAuthClient to SessionProvider: a successful refresh replaces the stored session, a
 * refused one removes it, and other failures, such as network errors, leave it in place for a
 * later try.
 */
package no.dravanor.loyaltyapp.components.identity.session

import com.zenronix.loyaltyapp.app.oauth.OAuthClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import no.dravanor.loyaltyapp.components.app_linking.api.ApplicationOpenListener
import timber.log.Timber

/**
 * Renews a session's tokens through the sign-in service and stores the new session; when the
 * service refuses the refresh token, the stored session ends. When the app is opened through a
 * link, an expired stored session is renewed.
 */
class RefreshTokenDelegate(
        private val oAuthClient: OAuthClient,
        private val sessionProvider: SessionProvider
) : ApplicationOpenListener {
    /**
     * Nothing runs until the Completable is subscribed and the caller picks the thread;
     * ignoreElement drops the new session once it is stored.
     */
    fun refresh(session: Session): Completable =
            oAuthClient.refresh(session)
                    .doOnSuccess { sessionProvider.store(it) }
                    .doOnError { if (it is OAuthClient.OAuthException) sessionProvider.clear() }
                    .ignoreElement()

    override fun onApplicationOpened() {
        // Returns early when there is no stored session or it is still valid.
        val session = sessionProvider.currentSession()?.takeIf { it.isExpired } ?: return
        // Runs on the io scheduler with nothing waiting for it, so failures are only logged.
        refresh(session).subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it, "Session refresh failed") })
    }
}
