package com.syrabex.create.mvvm.helpers.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the user properties that segment the app's analytics.
 */
public class GoogleAnalyticsHelper {
    private final Context context;

    public GoogleAnalyticsHelper(Context context) {
        this.context = context;
    }

    /**
     * Tags the session's user, for example "premium" once a subscriber signs in.
     */
    public void trackSessionUserValue(String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty("session_user", value);
    }
}
