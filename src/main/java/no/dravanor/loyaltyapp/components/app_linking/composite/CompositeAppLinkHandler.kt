/*
 * Puts a list of handlers behind one validator, as a single handler.
 */
package no.dravanor.loyaltyapp.components.app_linking.composite

import android.net.Uri
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkValidator

/**
 * Asks its handlers in order for a link the validator accepts; the first answer wins.
 */
class CompositeAppLinkHandler<T>(
        private val handlers: List<AppLinkHandler<T>>,
        private val validator: AppLinkValidator
) : AppLinkHandler<T> {
    /**
     * An invalid link gives null without asking anyone; the sequence is lazy, so handlers after
     * the first non-null answer are never called.
     */
    override fun handle(uri: Uri): T? =
            if (validator.isValid(uri)) handlers.asSequence().mapNotNull { it.handle(uri) }.firstOrNull() else null
}
