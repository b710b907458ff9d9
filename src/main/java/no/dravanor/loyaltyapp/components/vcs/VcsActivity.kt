/*
 * The blocking update screen: its action opens the store listing, and every return to the screen
 * checks the version again.
 */
package no.dravanor.loyaltyapp.components.vcs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

/**
 * Asks for an update and opens the app's store page; once the update is in, it returns RESULT_OK.
 */
class VcsActivity : TitleActivity(R.string.vcs_update_required, R.string.vcs_update) {
    override fun onAction() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so coming back once the installed version code meets the minimum
        // closes the screen with RESULT_OK.
        if (!VcsChecker.isRequired()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
