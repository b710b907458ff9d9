/*
 * Builds its layout in code, with image, text and button stacked vertically. It steps through
 * WelcomeConfig's pages with an index that survives recreation. The button moves to the next page
 * until the last, where it accepts. Each page shown is tracked by its 1-based number.
 * shouldShowWelcome lets a caller decide whether to launch the screen at all.
 */
package no.dravanor.loyaltyapp.components.welcome

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenronix.loyaltyapp.app.App
import com.zenronix.loyaltyapp.laksevag.R

/**
 * Shows the welcome pages one after the other; the button on the last one accepts, marks getting
 * started as seen and returns RESULT_OK. Back returns RESULT_CANCELED.
 */
class WelcomeActivity : AppCompatActivity() {
    private lateinit var config: WelcomeConfig
    private lateinit var image: ImageView
    private lateinit var text: TextView
    private lateinit var button: Button
    /**
     * Zero-based index into config.pages, saved in onSaveInstanceState.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = (application as App).appComponent().welcomeConfig()
        image = ImageView(this)
        text = TextView(this).apply { textSize = 18f }
        button = Button(this).apply { id = android.R.id.button1 }
        // With 3 pages, pages 0 and 1 advance and page 2, which is size - 1, accepts.
        button.setOnClickListener { if (page < config.pages.size - 1) showPage(page + 1) else accept() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixels.
            setPadding(48, 48, 48, 48)
            addView(image)
            addView(text)
            addView(button)
        })
        // Resumes the saved page after recreation, otherwise page 0; showPage tracks it again
        // either way.
        showPage(savedInstanceState?.getInt(KEY_PAGE) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE, page)
    }

    private fun showPage(index: Int) {
        page = index
        image.setImageResource(config.pages[index].imageRes)
        text.setText(config.pages[index].textRes)
        button.setText(if (index < config.pages.size - 1) R.string.welcome_next else R.string.welcome_start)
        // Index 0 is tracked as page 1.
        config.analytics.trackPageShown(index + 1)
    }

    private fun accept() {
        config.analytics.trackAccepted()
        // Only accept marks getting started as seen; leaving with Back leaves it unmarked, so
        // shouldShowWelcome stays true.
        GettingStartedPrefs.markGettingStartedSeen(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val KEY_PAGE = "page"

        fun shouldShowWelcome(context: Context) = GettingStartedPrefs.shouldShowGettingStarted(context)
    }
}
