/*
 * Hands a push message's link to the app-linking Config and closes at once, so it never stays on
 * screen.
 */
package no.dravanor.loyaltyapp.components.pusher

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenronix.loyaltyapp.app.App

/**
 * Opens the app link a push message carries (extra "uri") through the app-linking Config.
 */
class PushHandlingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no uri extra nothing is opened, but the activity still finishes.
        intent.getStringExtra("uri")?.let { (application as App).appComponent().appLinkingConfig().open(Uri.parse(it)) }
        finish()
    }
}
