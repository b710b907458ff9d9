/*
 * Sends one screen's analytics events to the app-wide Tracker, and tags the web-page event with
 * the screen's class name.
 */
package com.zenronix.loyaltyapp.app

import android.app.Activity
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker

/**
 * The analytics of one of the app's own screens, queued on the Tracker.
 */
class AnalyticsTracker(private val tracker: Tracker, private val activity: Activity) {
    /**
     * For example, a GameWebActivity is reported with screen "GameWebActivity", which is the
     * class's simple name.
     */
    fun trackWebPageOpened() = tracker.track("web_page_opened", "screen" to activity.javaClass.simpleName)

    fun trackLauncherOpened() = tracker.track("launcher_opened")

    fun flush() = tracker.flush()
}
