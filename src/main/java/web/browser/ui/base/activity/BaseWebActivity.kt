/*
 * Base for single-WebView screens. onCreate makes a WebView the whole content, turns JavaScript on
 * only when isGamificationEnabled is overridden to true, and loads url. A plain WebViewClient
 * keeps followed links inside this WebView instead of handing them to a browser.
 */
package web.browser.ui.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that shows the web page at url. currentTabCodeName is the app link key of the screen;
 * a gamification page runs JavaScript.
 */
abstract class BaseWebActivity : AppCompatActivity() {
    abstract val url: String
    abstract val openButtonImageResId: Int?
    open val isGamificationEnabled: Boolean
        get() = false
    abstract val currentTabCodeName: String
    abstract val isWebTabSelected: Boolean?

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // With the default false, JavaScript stays off for every subclass that doesn't override
        // it.
        webView.settings.javaScriptEnabled = isGamificationEnabled
        webView.webViewClient = WebViewClient()
        // The WebView is the content root, which is why the test finds it as the first child of
        // android.R.id.content.
        setContentView(webView)
        // url is read during onCreate, so a subclass must be able to return it by then.
        webView.loadUrl(url)
    }
}
