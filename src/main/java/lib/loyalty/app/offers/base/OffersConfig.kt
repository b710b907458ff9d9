/*
 * Gives the offers web screens their app-link handler, which may be null.
 */
package lib.loyalty.app.offers.base

import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler

/**
 * What the offers web screens need from the app: how app links open.
 */
interface OffersConfig {
    val appLinkHandler: AppLinkHandler<Runnable>?
}
