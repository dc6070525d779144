package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource mediation SDK, which no registry here serves: both calls do nothing. */
public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
