/*
 * Drives the ad and analytics code through real screens under Robolectric and checks each outcome
 * by counting exact log messages under each tag. The tests rely on AppTestBase to reset the ad
 * statics before each test.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Locale;

public class AdsTest extends AppTestBase {

    /**
     * Counts only entries whose message equals the given text exactly, so a test can require
     * exactly one show and not merely some.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void interstitialShowsOnlyOnceItsTimerOpensTheGate() {
        start(SplashActivity.class, null);
        start(DateOfBirth.class, null).findViewById(R.id.backto_yourname).performClick();
        assertEquals(0, logged("InterstitialFullScreen", "Ad showed fullscreen content."));

        // Advancing the main looper by 30 seconds runs the work scheduled in that span, which this
        // test expects to open the interstitial gate; before it, the same back click shows
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        start(DateOfBirth.class, null).findViewById(R.id.backto_yourname).performClick();
        assertEquals(1, logged("InterstitialFullScreen", "Ad showed fullscreen content."));

        // A further click within the same window must not add a second show.
        start(DateOfBirth.class, null).findViewById(R.id.backto_yourname).performClick();
        assertEquals("one show per timer window", 1, logged("InterstitialFullScreen", "Ad showed fullscreen content."));
    }

    @Test
    public void exitInterstitialShowsWhenTheSplashResumesAfterYourNamesBack() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        splash.get().findViewById(R.id.get_started_button).performClick();
        YourName name = next(splash.get(), YourName.class);
        // Pauses and stops the splash as Android does when YourName covers it, so the start and
        // resume below replay the return to it.
        splash.pause().stop();
        name.onBackPressed();
        splash.start().resume();
        assertEquals(1, logged("InterstitialFullScreen", "Exit Ad showed fullscreen content."));
        assertTrue(!YourName.exitbool);
    }

    /**
     * Checks that each container's first child is the view the loader added, and that that view's
     * first child reads Ad.
     */
    @Test
    public void screensHoldTheBannerAndTheNativeBanner() {
        YourName screen = start(YourName.class, null);
        FrameLayout banner = screen.findViewById(R.id.adsLayout);
        FrameLayout nativeBanner = screen.findViewById(R.id.fl_adplaceholder);

        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());
        NativeAdView nativeAdView = (NativeAdView) nativeBanner.getChildAt(0);
        assertEquals("Ad", ((TextView) nativeAdView.getChildAt(0)).getText().toString());
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertEquals(0, logged("AppOpenManager", "App open ad showed fullscreen content."));
        // Stopping the only started activity drops the count to zero, so the next start counts as
        // a return to the foreground.
        splash.pause().stop();
        splash.start();
        assertEquals(1, logged("AppOpenManager", "App open ad showed fullscreen content."));
    }

    @Test
    public void trackEventReachesBothAnalyticsWithTheLanguageTagRule() {
        Locale before = Locale.getDefault();
        try {
            // The default locale is switched around the calls and restored in finally so that
            // later tests keep their own locale.
            Locale.setDefault(Locale.FRENCH);
            MyApplication.eventAnalytics.trackEvent("open", null, null, true, true);
            MyApplication.eventAnalytics.trackEvent("Share", "category", "match", false, true);
            Locale.setDefault(Locale.ENGLISH);
            MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Later", true, true);
        } finally {
            Locale.setDefault(before);
        }
        // Under French, the name of the first call and the value of the second gain the fr tag, as
        // open_fr and fr_match. Under English, the Rate call is logged untagged, and each line
        // appears once in both logs.
        assertEquals(1, logged("FlurryAgent", "open_fr"));
        assertEquals(1, logged("FirebaseAnalytics", "open_fr"));
        assertEquals(1, logged("FlurryAgent", "Share {category=fr_match}"));
        assertEquals(1, logged("FirebaseAnalytics", "Share category=fr_match"));
        assertEquals(1, logged("FlurryAgent", "Rate {rate=Later}"));
        assertEquals(1, logged("FirebaseAnalytics", "Rate rate=Later"));
    }
}
