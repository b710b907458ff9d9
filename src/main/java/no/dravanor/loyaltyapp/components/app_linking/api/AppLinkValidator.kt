/*
 * The check CompositeAppLinkHandler makes before any of its handlers sees a link.
 */
package no.dravanor.loyaltyapp.components.app_linking.api

import android.net.Uri

interface AppLinkValidator {
    fun isValid(uri: Uri): Boolean
}
