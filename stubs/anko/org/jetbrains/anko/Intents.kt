// Stand-in for Anko's intentFor (anko-commons is not served by Maven Central): just the call the
// app makes, an Intent for activity T with the given extras.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
        Intent(this, T::class.java).putExtras(bundleOf(*params))
