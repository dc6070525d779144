package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashShowsGetStartedAndCountsTheLaunch() {
        SplashActivity splash = start(SplashActivity.class, null);
        View getStarted = splash.findViewById(R.id.get_started_button);
        assertTrue(getStarted.isShown());
        assertEquals(1, prefs("MYPREFERENCE").getInt("applaunched", 0));
        assertTrue(MyApplication.eventAnalytics != null && MyApplication.appOpenManager != null);
    }
}
