/*
 * Picks the no-connection message for any IOException, subclasses included, and the generic
 * message for everything else, such as OAuthException.
 */
package core.common.android.base.ui.utils

import android.content.Context
import com.zenronix.loyaltyapp.laksevag.R
import java.io.IOException

/**
 * The message shown for a failed request.
 */
class ErrorMessageFactory(private val context: Context) {
    fun getMessage(error: Throwable): String =
            context.getString(if (error is IOException) R.string.error_no_connection else R.string.error_unknown)
}
