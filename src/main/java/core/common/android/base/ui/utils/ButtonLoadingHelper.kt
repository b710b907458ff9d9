/*
 * Disables a button while a request runs and re-enables it afterwards, whatever state the button
 * was in before.
 */
package core.common.android.base.ui.utils

import android.view.View

/**
 * A button that waits for a request is disabled until the request is answered.
 */
object ButtonLoadingHelper {
    @JvmStatic
    fun showLoading(button: View) {
        button.isEnabled = false
    }

    @JvmStatic
    fun hideLoading(button: View) {
        button.isEnabled = true
    }
}
