/*
 * Keeps event lines in memory; both methods lock the same instance, so a flush never interleaves
 * with a track.
 */
package no.dravanor.loyaltyapp.components.dmp.tracker

import android.util.Log

/**
 * The app's analytics event queue. There is no analytics backend here: flush() writes the queued
 * events to the Android log (tag "Tracker") and empties the queue.
 */
class Tracker {
    private val events = mutableListOf<String>()

    @Synchronized
    fun track(event: String, vararg params: Pair<String, Any?>) {
        // track("login", "user" to 5, "ok" to null) queues "login {user=5, ok=null}"; with no
        // params, only the name is queued.
        events += if (params.isEmpty()) event else event + params.joinToString(", ", " {", "}") { "${it.first}=${it.second}" }
    }

    @Synchronized
    fun flush() {
        events.forEach { Log.i("Tracker", it) }
        events.clear()
    }
}
