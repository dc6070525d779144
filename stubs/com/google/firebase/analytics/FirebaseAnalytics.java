package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no registry here serves: while collection is enabled,
 * each event is written to Logcat under the tag FirebaseAnalytics, with its parameters.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle parameters) {
        if (!collectionEnabled) {
            return;
        }
        StringBuilder text = new StringBuilder(name);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                text.append(' ').append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i(TAG, text.toString());
    }
}
