/*
 * Shows a toast from a string resource or from ready text; the duration is passed straight
 * through, so use Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package core.common.android.base.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    @JvmStatic
    fun show(context: Context, @StringRes message: Int, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun showMessage(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
