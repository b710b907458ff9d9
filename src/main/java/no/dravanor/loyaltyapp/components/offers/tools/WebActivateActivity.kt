/*
 * Opens a link passed as an intent extra, first offering an in-app rewrite of it to the configured
 * app link handler and otherwise loading the original link in the embedded web view fragment.
 * onCreate injects config and sets the fragment's web client before handleIntent runs; onNewIntent
 * reruns that path, and a missing link finishes the activity.
 */
package no.dravanor.loyaltyapp.components.offers.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import lib.loyalty.app.offers.base.OffersConfig
import lib.loyalty.app.offers.base.R
import lib.loyalty.app.offers.base.di.OffersModule
import lib.loyalty.app.offers.base.di.component.DaggerOffersComponent
import lib.loyalty.app.offers.base.di.module.OffersActivityModule
import no.dravanor.loyaltyapp.components.core.web.AppLinkWebClient
import no.dravanor.loyaltyapp.components.core.web.WebViewFragment

class WebActivateActivity : AppCompatActivity()
{
	private lateinit var webViewFragment : WebViewFragment

	lateinit var config : OffersConfig


	// Turns a web link into an in-app link whose scheme is the first label of the host.
	private fun rewriteUri(uri: Uri) : Uri?
	{
		return try
		{
			// A null host throws at !!, and the catch turns that into a null result.
			val domain = uri.host!!.split(".")[0]

			var url = "$domain://app/"

			val path = uri.pathSegments
			when (path.size)
			{
				1 -> url += path[0]
				2 -> url += path[0] + "/" + path[1]
			}

			// The coll and item pair takes precedence over c and i, and a lone parameter from
			// either pair is dropped.
			if (uri.queryParameterNames.contains("coll") && uri.queryParameterNames.contains("item"))
				url += "?coll=" + uri.getQueryParameter("coll") + "&item=" + uri.getQueryParameter("item")
			else if (uri.queryParameterNames.contains("c") && uri.queryParameterNames.contains("i"))
				url += "?c=" + uri.getQueryParameter("c") + "&i=" + uri.getQueryParameter("i")

			Uri.parse(url)
		}
		catch (exception: Exception)
		{
			null
		}
	}


	override fun attachBaseContext(newBase: Context)
	{
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
	}

	private fun injectDependencies()
	{
		DaggerOffersComponent.builder()
				.coreComponent(OffersModule.coreComponent(application))
				.offersActivityModule(OffersActivityModule(this))
				.build().inject(this)
	}

	private fun setupWindow()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		injectDependencies()
		setupWindow()

		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_offers_webview)

		webViewFragment = fragmentManager.findFragmentById(R.id.activity_web_webview_fragment) as WebViewFragment
		webViewFragment.setWebClient(AppLinkWebClient(webViewFragment, this, config.appLinkHandler, null))

		handleIntent()
	}

	override fun onNewIntent(intent: Intent)
	{
		super.onNewIntent(intent)
		// Storing the new intent lets handleIntent read its extra instead of the one that first
		// launched the activity.
		setIntent(intent)
		handleIntent()
	}

	private fun handleIntent()
	{
		if (intent.hasExtra(EXTRA_URI))
		{
			val uri = intent.getParcelableExtra<Uri>(EXTRA_URI) ?: return finish()

			val handled = rewriteUri(uri)?.let { config.appLinkHandler?.handle(it) }?.run()

			// Falls back to the original web link when the rewrite fails, no handler is set, or
			// the chain yields null.
			handled ?: webViewFragment.loadUri(uri)
		}
		else
		{
			finish()
		}
	}


	companion object
	{
		private val EXTRA_URI = "uri"


		fun createIntent(context: Context, uri: Uri): Intent
		{
			val intent = Intent(context, WebActivateActivity::class.java)
			intent.putExtra(EXTRA_URI, uri)
			return intent
		}
	}
}
