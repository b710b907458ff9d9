/*
 * Answers every link with an action that starts the app's own launch intent.
 */
package no.dravanor.loyaltyapp.components.app_linking.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler

/**
 * For a link no other handler knows: the app opens as it does from its icon.
 */
class DefaultAppLinkHandler(private val context: Context) : AppLinkHandler<Runnable> {
    /**
     * Never returns null, so in a CompositeAppLinkHandler it must come last; handlers listed after
     * it are never asked.
     */
    override fun handle(uri: Uri): Runnable = Runnable {
        context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
