/*
 * Intercepts each navigation in the web view and sends it to one place: an app-link action, the
 * fallback client, or the fragment. With a null handler, no link becomes an app-link action.
 */
package no.dravanor.loyaltyapp.components.core.web

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import no.dravanor.loyaltyapp.components.app_linking.api.AppLinkHandler

/**
 * A page that goes to an app link opens that screen and the web screen closes; other links load
 * in the fragment, unless a fallback client takes them.
 */
class AppLinkWebClient(
        private val fragment: WebViewFragment,
        private val activity: Activity,
        private val appLinkHandler: AppLinkHandler<Runnable>?,
        private val fallback: WebViewClient?
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val action = appLinkHandler?.handle(request.url)
        // The action runs before finish(), and returning true keeps the WebView from loading the
        // link itself.
        if (action != null) {
            action.run()
            activity.finish()
            return true
        }
        // The fallback's answer is returned as is, so the fallback decides whether the WebView
        // loads the page.
        if (fallback != null) return fallback.shouldOverrideUrlLoading(view, request)
        // Without a fallback, the fragment loads the link through its own web view.
        fragment.loadUri(request.url)
        return true
    }
}
