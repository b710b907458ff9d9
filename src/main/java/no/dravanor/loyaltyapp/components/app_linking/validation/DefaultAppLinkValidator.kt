/*
 * Checks a link's scheme and host against fixed values.
 */
package no.dravanor.loyaltyapp.components.app_linking.validation

import android.content.Context
import android.net.Uri
import com.zenronix.loyaltyapp.laksevag.R
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkValidator

/**
 * Accepts links of the form <scheme>://app/..., the scheme being the app's setting.
 */
class DefaultAppLinkValidator(context: Context) : AppLinkValidator {
    private val scheme = context.getString(R.string.app_link_scheme)

    override fun isValid(uri: Uri) = uri.scheme == scheme && uri.host == "app"
}
