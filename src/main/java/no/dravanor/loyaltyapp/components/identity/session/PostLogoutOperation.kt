/*
 * Ends the stored session first and only then reports the sign-out to analytics.
 */
package no.dravanor.loyaltyapp.components.identity.session

import shared.loyalty.core.common.analytics.api.IdentityAnalytics

/**
 * Signs the user out on this device: the stored session ends and the sign-out is tracked.
 */
class PostLogoutOperation(
        private val sessionProvider: SessionProvider,
        private val analytics: IdentityAnalytics
) {
    fun execute() {
        sessionProvider.clear()
        analytics.loggedOut()
    }
}
