/*
 * Reads the sign-in and offers settings from string resources once, when the object is
 * constructed.
 */
package com.zenronix.loyaltyapp.app

import android.content.Context
import com.zenronix.loyaltyapp.laksevag.R

/**
 * The app's settings, read from res/values/settings.xml.
 */
class AppConfig(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    val context: Context = context.applicationContext
    val oauthBaseUrl: String = context.getString(R.string.oauth_base_url)
    val oauthClientId: String = context.getString(R.string.oauth_client_id)
    val offersApiUrl: String = context.getString(R.string.offers_api_url)
}
