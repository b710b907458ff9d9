/*
 * Callers get the result first and decide themselves whether and when to act.
 */
package no.dravanor.loyaltyapp.components.app_linking.api

import android.net.Uri

/**
 * Turns an app link into what opens it, or null when the link is not one it knows.
 */
interface AppLinkHandler<T> {
    fun handle(uri: Uri): T?
}
