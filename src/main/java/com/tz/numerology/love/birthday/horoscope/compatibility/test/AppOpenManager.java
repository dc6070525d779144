/*
 * Keeps at most one loaded app-open ad and shows it when the app returns to the foreground. The
 * constructor registers for every activity's lifecycle and starts the first load. The start and
 * stop callbacks count started activities, and a drop to zero marks the app as backgrounded. The
 * next start from zero then consumes the stored ad, and a replacement is fetched on dismissal, or
 * at once when none was ready.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad at start and shows it when the app comes back to the foreground (its first
 * started activity after all had stopped), then loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private AppOpenAd appOpenAd;
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private int startedActivities;
    private boolean wentToBackground;

    public AppOpenManager(MyApplication application) {
        application.registerActivityLifecycleCallbacks(this);
        fetchAd(application);
    }

    private void fetchAd(Context context) {
        AppOpenAd.load(context, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
            }
        });
    }

    private void showAdIfAvailable(Activity activity) {
        if (appOpenAd == null) {
            fetchAd(activity.getApplicationContext());
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before show so a later foreground return cannot show the same ad twice.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "App open ad showed fullscreen content.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                fetchAd(activity.getApplicationContext());
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count as it was before this start. At launch
        // wentToBackground is false, so nothing shows. If A stops (count 1 to 0, flag set) and
        // then starts again (0 to 1), the ad shows. When B starts before A stops, the count goes
        // 1, 2, 1 and never reaches zero.
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false;
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
