/*
 * Builds a bare WebView as the fragment's view and exposes only its client and its URL loading.
 */
package no.dravanor.loyaltyapp.components.core.web

import android.app.Fragment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view in a platform fragment.
 */
@Suppress("DEPRECATION")
class WebViewFragment : Fragment() {
    /**
     * Set only in onCreateView; calling setWebClient or loadUri before the view exists throws,
     * because the property is lateinit.
     */
    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(inflater.context).also { webView = it }

    fun setWebClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    fun loadUri(uri: Uri) {
        webView.loadUrl(uri.toString())
    }
}
