/*
 * Tracks whether the user has seen the getting-started screen, using one boolean flag in the app's
 * default shared preferences; static helpers set the flag and read it back through a single shared
 * instance.
 */
package no.dravanor.loyaltyapp.components.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class GettingStartedPrefs
{
    public static final GettingStartedPrefs instance;

    static {
        instance = new GettingStartedPrefs();
    }

    private GettingStartedPrefs() {
    }

    private final SharedPreferences getPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static final void markGettingStartedSeen(final Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        GettingStartedPrefs.instance.getPreferences(context).edit().putBoolean("user_seen_getting_started", true).apply();
    }

    public static final boolean shouldShowGettingStarted(final Context context) {
        // A missing key reads as false, so a fresh install returns true until the screen is marked
        // seen.
        return !GettingStartedPrefs.instance.getPreferences(context).getBoolean("user_seen_getting_started", false);
    }
}
