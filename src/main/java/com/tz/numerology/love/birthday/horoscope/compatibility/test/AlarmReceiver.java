package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the daily alarm that YourProfile schedules. It has no screen of its own: it posts
 * NotificationHelper's notification and finishes.
 */
public class AlarmReceiver extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NotificationHelper(this).createNotification();
        finish();
    }
}
