/*
 * Saves consent through ConsentChecker from onAction, so ConsentChecker.init must already have
 * run.
 */
package no.dravanor.loyaltyapp.components.identity.consents

import android.app.Activity
import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity
import no.dravanor.loyaltyapp.components.identity.ConsentChecker

/**
 * The user accepts the consents; that is kept and the screen returns RESULT_OK.
 */
open class ConsentsAcceptanceActivity : TitleActivity(R.string.consents, R.string.consents_accept) {
    override fun onAction() {
        ConsentChecker.setConsented(true)
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
