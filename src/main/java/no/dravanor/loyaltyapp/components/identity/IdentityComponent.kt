package no.dravanor.loyaltyapp.components.identity

import com.zenronix.loyaltyapp.app.oauth.OAuthClient
import no.dravanor.loyaltyapp.components.identity.phone.MsisdnParser
import no.dravanor.loyaltyapp.components.identity.session.GuestStateNavigatorFactory
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate
import okhttp3.OkHttpClient
import shared.loyalty.core.common.analytics.api.IdentityAnalytics
import shared.loyalty.core.common.ui.navigation.delegate.NavigationDelegateFactory

/**
 * How the app configures sign-in, and the collaborators the login screens use.
 */
class IdentityComponent(
        var loginType: LoginInputType,
        val skippingAuthenticationEnabled: Boolean,
        val drawingUnderStatusBarEnabled: Boolean,
        val forgotPasswordHidden: Boolean,
        val loginScreenFooterEnabled: Boolean,
        val analytics: IdentityAnalytics,
        val postAuthenticationOperation: PostAuthenticationOperation,
        val postLogoutOperation: PostLogoutOperation,
        val navigationDelegateFactory: NavigationDelegateFactory,
        val guestStateNavigatorFactory: GuestStateNavigatorFactory,
        val msisdnParser: MsisdnParser,
        val okHttpClient: OkHttpClient,
        val refreshTokenDelegate: RefreshTokenDelegate,
        val oAuthClient: OAuthClient
)
