package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StartTest extends AppTestBase {

    @Test
    public void splashShowsGetStartedCountsTheLaunchAndAsksForNotifications() {
        // With the notification permission denied, the splash has to request it, and the request
        // is recorded as the last one.
        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        assertTrue(splash.findViewById(R.id.get_started_button).isShown());
        assertEquals(1, prefs("MYPREFERENCE").getInt("applaunched", 0));
        // Clearing the static applaunched flag before starting again lets the test see the next
        // launch raise the stored count from 1 to 2.
        SplashActivity.applaunched = false;
        start(SplashActivity.class, null);
        assertEquals(2, prefs("MYPREFERENCE").getInt("applaunched", 0));
    }

    @Test
    public void consentDialogStaysUntilAgreedWithTheBoxTicked() {
        SplashActivity splash = start(SplashActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        SharedPreferences preferences = prefs("MYPREFERENCE");
        assertTrue(consent.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.settingsbtn).getVisibility());

        // Without the box ticked, agreeing stores nothing and the dialog stays open.
        consent.findViewById(R.id.btn_agree).performClick();
        assertFalse(preferences.getBoolean("googleads_consent", false));
        assertTrue(consent.isShowing());

        ((CheckBox) consent.findViewById(R.id.check)).performClick();
        // Once ticked, agreeing stores both flags, sets the consent status to non-personalized and
        // closes the dialog.
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(preferences.getBoolean("googleads_consent", false));
        assertTrue(preferences.getBoolean("googleads_consent_np", false));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app()).getConsentStatus());
        assertFalse(consent.isShowing());
    }

    /** The splash's settings button, past the consent dialog: the settings rows. */
    private static RecyclerView settingsRows() {
        SplashActivity splash = start(SplashActivity.class, null);
        // The consent dialog stays open until agreed, so it is dismissed before the settings
        // button is used.
        ShadowDialog.getLatestDialog().dismiss();
        splash.findViewById(R.id.settingsbtn).performClick();
        return next(splash, SettingsActivity.class).findViewById(R.id.recycler_view);
    }

    @Test
    public void settingsOpenThePrivacyPageAndStoreTheConsentChoice() {
        RecyclerView rows = settingsRows();
        // The rows' context is the SettingsActivity, whose shadow records the activities it
        // starts.
        SettingsActivity settings = (SettingsActivity) rows.getContext();

        // The first row opens the privacy page in a viewer through ACTION_VIEW.
        rows.getChildAt(0).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().contains("/privacy/"));

        // Clearing the non-personalized flag first shows that the click below sets it.
        prefs("MYPREFERENCE").edit().putBoolean("googleads_consent_np", false).commit();
        rows.getChildAt(1).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // With the stored choice personalized, the personalized button carries the
        // bgsettingsconsentads background.
        assertEquals(R.drawable.bgsettingsconsentads, shadowOf(choice.findViewById(R.id.btn_p).getBackground()).getCreatedFromResId());
        choice.findViewById(R.id.btn_np).performClick();
        // The consent update answers on the main looper, so it has to run before the stored flags
        // are read.
        idle();
        assertTrue(prefs("MYPREFERENCE").getBoolean("googleads_consent", false));
        assertTrue(prefs("MYPREFERENCE").getBoolean("googleads_consent_np", false));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app()).getConsentStatus());
        assertFalse(choice.isShowing());
    }

    @Test
    public void consentUpdateWithoutANetworkToastsAndKeepsTheStoredChoice() {
        // No active network makes the consent update fail, so the choice is never stored.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settingsRows().getChildAt(1).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.btn_np).performClick();
        idle();
        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("MYPREFERENCE").getBoolean("googleads_consent_np", false));
        // The dialog closes even though the update failed.
        assertFalse(choice.isShowing());
    }

    @Test
    public void moreAppsStripOpensTheStoreLinkWithTheReferrer() throws Exception {
        // The app's own drawable serves as the image for both icons.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/aries.png"));
        served.put("/icons/one.png", icon);
        served.put("/icons/two.png", icon);
        String base = System.getProperty("dataServer");
        // The list gives each app a name, an icon address on the test server, a store link and a
        // campaign.
        served.put("/android/icon_xml/ZodiacSignCompatibilityTest.xml", ("<apps>"
                + "<app name=\"One\" icon=\"" + base + "/icons/one.png\" link=\"https://store.example/details?id=one\" campaign=\"One\"/>"
                + "<app name=\"Two\" icon=\"" + base + "/icons/two.png\" link=\"https://store.example/details?id=two\" campaign=\"Two\"/>"
                + "</apps>").getBytes(StandardCharsets.UTF_8));

        // Built through a controller, unlike the other tests, so the activity can be paused and
        // resumed below.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View strip = splash.findViewById(R.id.moreappsview);
        // The strip appears only once the list and icons have loaded, so the test waits until it
        // is shown.
        await(strip::isShown);
        // Coming back builds the strip again; each cell still adds the referrer once.
        controller.pause().resume();
        idle();
        RecyclerView icons = splash.findViewById(R.id.moreapps_recycler);
        LinearLayout first = (LinearLayout) icons.getChildAt(0);
        first.findViewById(R.id.img1).performClick();

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertNotNull(store);
        // The order of the cells is not fixed, so the expected link follows whichever app the
        // first cell holds.
        String app = store.getDataString().contains("id=one") ? "One" : "Two";
        // For app One the referrer, once percent-decoded (%3D is =, %26 is &), reads
        // utm_source=Allin1_Compatibility&utm_medium=Moreapps_AppIcons&utm_content=One_Icon&utm_campaign=One_Icon,
        // appended after the store link with &referrer=.
        assertEquals("https://store.example/details?id=" + app.toLowerCase()
                + "&referrer=utm_source%3DAllin1_Compatibility%26utm_medium%3DMoreapps_AppIcons%26utm_content%3D"
                + app + "_Icon%26utm_campaign%3D" + app + "_Icon", store.getDataString());
    }
}
