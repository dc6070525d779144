package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK, which no registry here serves: initializing does nothing. */
public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
