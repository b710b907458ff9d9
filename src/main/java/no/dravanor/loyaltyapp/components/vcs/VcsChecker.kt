/*
 * Process-wide holder of the application context, used to compare the installed version code with
 * the configured minimum.
 */
package no.dravanor.loyaltyapp.components.vcs

import android.content.Context
import com.zenronix.loyaltyapp.laksevag.R

/**
 * Version check: an update is required while the installed version code is below the minimum in
 * the app's settings. The App sets it up when it starts.
 */
object VcsChecker {
    /**
     * init must run before isRequired, or reading this lateinit throws.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @Suppress("DEPRECATION")
    fun isRequired(): Boolean =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode <
                    context.resources.getInteger(R.integer.vcs_minimum_version_code)
}
