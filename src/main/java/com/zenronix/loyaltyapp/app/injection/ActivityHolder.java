/*
 * Keeps one AppCompatActivity set at construction and returns that same object from both getters,
 * typed as AppCompatActivity or widened to Activity, for AppCompatActivityFactory and
 * ActivityFactory.
 */
package com.zenronix.loyaltyapp.app.injection;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Provides the current activity we are in
 */
public final class ActivityHolder {
    private final AppCompatActivity activity;

    public ActivityHolder(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AppCompatActivity getAppCompatActivity() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
