package shared.core.common.lib.web

import lib.loyalty.app.offers.base.OffersConfig
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler

/**
 * The OffersConfig that web-link activation is injected with.
 */
class WebActivateConfig(override val appLinkHandler: AppLinkHandler<Runnable>?) : OffersConfig
