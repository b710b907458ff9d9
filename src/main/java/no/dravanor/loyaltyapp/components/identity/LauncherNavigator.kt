/*
 * Looks up this package's launch intent on each call; when there is none, nothing starts.
 */
package no.dravanor.loyaltyapp.components.identity

import android.content.Context

/**
 * Starts the app's launcher activity.
 */
class LauncherNavigator(private val context: Context) {
    fun navigate() {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let(context::startActivity)
    }
}
