/*
 * Ties one fixed path to one activity; looking the link up starts nothing, and the activity starts
 * only when the returned action runs.
 */
package no.dravanor.loyaltyapp.components.app_linking.handlers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler

/**
 * Opens an activity for the link whose path is exactly its key, e.g. "prl/con"; the link's query
 * parameters go along as string extras.
 */
class ActivityAppLinkHandler(
        private val key: String,
        private val activityClass: Class<out Activity>,
        private val context: Context
) : AppLinkHandler<Runnable> {
    override fun handle(uri: Uri): Runnable? {
        // The host is not a path segment: for <scheme>://app/prl/con?id=7 the segments are prl and
        // con, which join to "prl/con".
        if (uri.pathSegments.joinToString("/") != key) return null
        return Runnable {
            val intent = Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // For id=7 the extra "id" holds the string "7"; a name given twice carries only its
            // first value.
            uri.queryParameterNames.forEach { intent.putExtra(it, uri.getQueryParameter(it)) }
            context.startActivity(intent)
        }
    }
}
