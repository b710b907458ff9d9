/*
 * intercept returns its argument unchanged, a null one included.
 */
package no.dravanor.loyaltyapp.components.identity

import android.content.Intent

/**
 * Decides what opens after a sign-in; this app opens the intent it was given.
 */
class PostAuthenticationIntentInterceptor {
    fun intercept(intent: Intent?): Intent? = intent
}
