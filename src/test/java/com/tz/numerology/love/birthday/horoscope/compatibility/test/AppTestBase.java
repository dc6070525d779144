package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does (Robolectric creates MyApplication from the manifest), follows
 * the screens it starts, and serves the data files from a local HTTP server on loopback that the
 * dataServer setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Path suffix to body: a request is answered with the first entry whose key ends its path. */
    protected final Map<String, byte[]> served = new HashMap<>();
    /** Requests are answered only once this is open. */
    protected volatile CountDownLatch answer = new CountDownLatch(0);
    private HttpServer server;

    @Before
    public void resetAppStatics() throws IOException {
        SplashActivity.applaunched = false;
        SplashActivity.permission_post_notification = false;
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ZodiacSignActivity.userSelectedZodiac = false;
        CompatibilityTest.back = false;
        CompatibilityTest.isUserZodiacSignToSelect = false;
        CompatibilityTest.isPartnerZodiacSignToSelect = false;
        CompatibilityTest.partnerZodiacSignNameString = "";
        yourHoroscope.queue = null;
        matchActivity.queue = null;
        YourName.exitbool = false;
        Ads_Interstitial.INSTANCE.setInterstitial(null);
        Ads_Interstitial.INSTANCE.setExitInterstitial(null);
        Ads_Interstitial.INSTANCE.setStartBool(false);
        Ads_Interstitial.INSTANCE.setTimerCount(0);
        Ads_Interstitial.INSTANCE.changeShowBoolToFalse();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = null;
            for (Map.Entry<String, byte[]> entry : served.entrySet()) {
                if (exchange.getRequestURI().getPath().endsWith(entry.getKey())) {
                    body = entry.getValue();
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("dataServer", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("dataServer");
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one asked for, as Android would, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** Stores the details that onboarding stores, so that Get started opens the home screen. */
    protected static void storeUser(String name, String dateOfBirth) {
        prefs("UserDetails").edit().putString("username", name).putString("userdateofbirth", dateOfBirth).commit();
    }

    /** A returning user, Asha, a Scorpio born 25/10/1990, taps Get started: the home screen. */
    protected static yourHoroscope home() {
        storeUser("Asha", "25/10/1990");
        SplashActivity splash = start(SplashActivity.class, null);
        splash.findViewById(R.id.get_started_button).performClick();
        return next(splash, yourHoroscope.class);
    }

    /** Picks an item of the screen's bottom navigation and starts the screen it asks for. */
    protected static <T extends Activity> T navigate(Activity from, int item, Class<T> type) {
        ((BottomNavigationView) from.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        return next(from, type);
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work on other threads (HTTP, files). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
