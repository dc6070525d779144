package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which no registry here serves: each event is written to
 * Logcat under the tag FlurryAgent, with its parameters.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "session started");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended");
    }

    public static class Builder {
        public void build(Context context, String apiKey) {
            Log.i(TAG, "agent built");
        }
    }
}
