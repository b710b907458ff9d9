/*
 * Turns an incoming link into three steps in a fixed order: tracking, a listener call, then at
 * most one handler action. The four collaborators come only through Builder, and build fails
 * unless all four were set. open is the single entry point and keeps no state between calls.
 */
package no.dravanor.loyaltyapp.components.app_linking

import android.net.Uri
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler
import no.dravanor.loyaltyapp.components.app_linking.api.ApplicationOpenListener
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import shared.loyalty.core.common.analytics.api.AppLinkingAnalytics

/**
 * How the app opens links from outside: each link is tracked with the signed-in user, the open
 * listener hears of it and the handler's action for it runs.
 */
class Config private constructor(
        private val handler: AppLinkHandler<Runnable>,
        private val analytics: AppLinkingAnalytics,
        private val sessionProvider: SessionProvider,
        private val applicationOpenListener: ApplicationOpenListener
) {
    /** Returns whether the link was one the handler knows. */
    fun open(uri: Uri): Boolean {
        // Tracking comes first and runs for every link, known or not; with no signed-in user the
        // id passed is null.
        analytics.trackAppLinkOpened(uri.toString(), sessionProvider.getUser()?.id)
        applicationOpenListener.onApplicationOpened()
        // run() returns Unit, so the comparison only tests whether handle gave an action; when it
        // did, the action has already run by the time true comes back.
        return handler.handle(uri)?.run() != null
    }

    class Builder {
        private var handler: AppLinkHandler<Runnable>? = null
        private var analytics: AppLinkingAnalytics? = null
        private var sessionProvider: SessionProvider? = null
        private var applicationOpenListener: ApplicationOpenListener? = null

        fun setHandler(handler: AppLinkHandler<Runnable>) = apply { this.handler = handler }
        fun setAnalytics(analytics: AppLinkingAnalytics) = apply { this.analytics = analytics }
        fun setSessionProvider(sessionProvider: SessionProvider) = apply { this.sessionProvider = sessionProvider }
        fun setApplicationOpenListener(listener: ApplicationOpenListener) = apply { this.applicationOpenListener = listener }

        /**
         * checkNotNull throws IllegalStateException for the first unset collaborator, so a partly
         * built Config never exists.
         */
        fun build() = Config(checkNotNull(handler), checkNotNull(analytics), checkNotNull(sessionProvider), checkNotNull(applicationOpenListener))
    }

    companion object {
        /**
         * Lets Java callers write Config.builder(), the only way in since the constructor is
         * private.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
