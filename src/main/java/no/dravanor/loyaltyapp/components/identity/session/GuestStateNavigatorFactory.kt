/*
 * Builds a new Navigator bound to the given Context on every call.
 */
package no.dravanor.loyaltyapp.components.identity.session

import android.content.Context

class GuestStateNavigatorFactory {
    fun create(context: Context): Navigator = Navigator(context)
}
