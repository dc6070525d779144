/*
 * Performs process-wide setup before any activity runs. onCreate initializes the AppLovin SDK,
 * fills the static ad unit IDs and analytics key, and creates the shared EventAnalytics and
 * AppOpenManager instances that other classes reach through static fields, as
 * MarriageCompatibilityResult does with eventAnalytics and appurl. The class also holds small
 * static helpers for rewriting data URLs and checking connectivity.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {
    static final String moreapps = " https://play.google.com/store/apps/dev?id=0000000000000000000";
    static final String appurl = "https://play.google.com/store/apps/details?id=com.tz.numerology.love.birthday.horoscope.compatibility.test";
    static final String privacyPolicy = "https://www.appmaker.example/privacy/";
    static final String aboutUs = "https://www.appmaker.example/about.php";
    static final String icon_URL = "https://moreapps.appmaker.example/android/icon_xml/ZodiacSignCompatibilityTest.xml";
    /**
     * These IDs stay null until onCreate assigns them, so they should be read only after the
     * application has started.
     */
    static String ADMOBADS_APP_ID;
    static String AD_UNIT_ID_INTER;
    static String AD_UNIT_ID_AdaptiveBANNER;
    static String AD_UNIT_ID_BANNER;
    static String AD_UNIT_ID_NATIVEBANNER;
    public static String AD_UNIT_ID_OPEN_AD;
    static String AD_UNIT_ID_INTER_EXIT ="";
    static String Flurry_APIKEY ;
    public static EventAnalytics eventAnalytics;
    public static AppOpenManager appOpenManager;
    static String[] publisherIds;


    @Override
    public void onCreate() {

        super.onCreate();
        // Load the AsyncTask class early on the main thread
        try {
            // Throwable is caught and ignored, so a failure here never stops startup.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Applovin
        publisherIds = new String[]{"pub-0000000000000000"};
        AppLovinSdk.initializeSdk(this);
        // Admob
        ADMOBADS_APP_ID = "ca-app-pub-0000000000000000~0000000000";
        AD_UNIT_ID_INTER = "ca-app-pub-0000000000000000/0000000000";
        AD_UNIT_ID_INTER_EXIT = "ca-app-pub-0000000000000000/0000000000";
        AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
        AD_UNIT_ID_NATIVEBANNER = "ca-app-pub-0000000000000000/0000000000";
        AD_UNIT_ID_OPEN_AD = "ca-app-pub-0000000000000000/0000000000";

        //Flurry Key
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
        // eventAnalytics is created here, before any activity's onCreate, so activities can call
        // it through the static field.
        eventAnalytics = new EventAnalytics(getApplicationContext());
        // OpenAds
        appOpenManager = new AppOpenManager(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in secondary dex files available
        // before onCreate runs.
        MultiDex.install(this);
    }


    /**
     * Points the code's fixed data URLs at another server. When the system property dataServer is
     * set (for example http://127.0.0.1:8080), it replaces the URL's scheme and host and the path
     * stays; unset, the URL is returned as written.
     */
    static String dataUrl(String url) {
        String server = System.getProperty("dataServer");
        return server == null ? url : url.trim().replaceFirst("^[a-z]+://[^/]+", server);
    }

    public static boolean isNetworkAvailable(Activity context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
