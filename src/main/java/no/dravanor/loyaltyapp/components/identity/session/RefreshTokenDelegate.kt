package no.dravanor.loyaltyapp.components.identity.session

import com.zenronix.loyaltyapp.app.oauth.OAuthClient
import io.reactivex.Completable

/**
 * Renews a session's tokens through the sign-in service and stores the new session; when the
 * service refuses the refresh token, the stored session ends.
 */
class RefreshTokenDelegate(
        private val oAuthClient: OAuthClient,
        private val sessionProvider: SessionProvider
) {
    fun refresh(session: Session): Completable =
            oAuthClient.refresh(session)
                    .doOnSuccess { sessionProvider.store(it) }
                    .doOnError { if (it is OAuthClient.OAuthException) sessionProvider.clear() }
                    .ignoreElement()
}
