package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

public class EventAnalytics {
    private static FirebaseAnalytics mFirebaseAnalytics;


    EventAnalytics(Context context){
        // The field is static, so each new instance overwrites the shared analytics handle.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        new FlurryAgent.Builder()
                .build(context,MyApplication.Flurry_APIKEY);
    }

    /**

     Tracks an event for analytics purposes.

     @param eventName the name of the event to be tracked

     @param paramName optional parameter name for additional data

     @param paramValue optional parameter value for additional data

     @param appendLanguage boolean flag to indicate whether to append the language code to the event name

     @param preplanguage boolean flag to indicate whether to prepend the language code to the parameter value
     */
    public void trackEvent(String eventName, String paramName, String paramValue, boolean appendLanguage, boolean preplanguage) {
        // Only these language codes get tagged. For example, with "fr" and appendLanguage, "open"
        // becomes "open_fr". appendLanguage wins when both flags are true.
        if (Locale.getDefault().getLanguage().contains("de") || Locale.getDefault().getLanguage().contains("fr") || Locale.getDefault().getLanguage().contains("hi") || Locale.getDefault().getLanguage().contains("pt")) {
            if (appendLanguage) {
                eventName = eventName + "_" + Locale.getDefault().getLanguage();
            } else if (preplanguage) {
                paramValue = Locale.getDefault().getLanguage() + "_" + paramValue;
            }
        }
        // A null paramName logs the bare event to both services. Otherwise the same single pair
        // goes to both.
        if (paramName == null) {
            FlurryAgent.logEvent(eventName);
            mFirebaseAnalytics.logEvent(eventName, null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(paramName, paramValue);
            FlurryAgent.logEvent(eventName, params);
            Bundle eventbundle = new Bundle();
            eventbundle.putString(paramName, paramValue);
            mFirebaseAnalytics.logEvent(eventName, eventbundle);
        }
    }


}
