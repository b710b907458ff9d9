/*
 * Gives the launcher a builder that is exactly AppComponentFactory's, so the launcher's
 * ActivityComponent is built the same way as any other screen's.
 */
package com.zenronix.loyaltyapp.app.injection.components;

/**
 * The launcher's component is an ActivityComponent like that of the app's other screens: this is
 * AppComponentFactory under the name the launcher uses.
 */
public final class LauncherComponentFactory {
    private LauncherComponentFactory() {}

    public static AppComponentFactory.Builder builder() {
        return AppComponentFactory.builder();
    }
}
