/*
 * Checks the profile screen reached from home: it shows the stored details, and its relationship
 * and gender rows save their choice and highlight it again on return. A second test follows the
 * notification switch from the alarm it schedules, through the receiver that posts the daily
 * notification, to cancelling the alarm again.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

public class ProfileTest extends AppTestBase {

    /**
     * A row counts as chosen only when its GradientDrawable fill is exactly this ARGB colour; a
     * background of any other drawable type makes the cast throw.
     */
    private static boolean highlighted(YourProfile profile, int row) {
        GradientDrawable background = (GradientDrawable) profile.findViewById(row).getBackground();
        return background.getColor().getDefaultColor() == 0xFF7FECFE;
    }

    @Test
    public void profileShowsStoredDetailsAndSavesTheChoices() {
        YourProfile profile = navigate(home(), R.id.yourprofile, YourProfile.class);
        assertEquals("Asha", text(profile, R.id.your_profile_name));
        assertEquals("25/10/1990", text(profile, R.id.your_profile_dateofbirth));
        assertEquals("00:00 AM", text(profile, R.id.your_profile_timeofbirth));
        assertEquals("Mumbai", text(profile, R.id.your_profile_placeofbirth));
        for (int row : new int[]{R.id.rel11, R.id.rel12, R.id.rel13, R.id.rel14, R.id.rel15}) {
            assertEquals(false, highlighted(profile, row));
        }

        ((EditText) profile.findViewById(R.id.your_profile_name)).setText("Asha Rao");
        // rel12 is expected to store relationship In Love and rel15 gender Female, as the
        // assertions after save show.
        profile.findViewById(R.id.rel12).performClick();
        profile.findViewById(R.id.rel15).performClick();
        profile.findViewById(R.id.save).performClick();
        assertEquals("Asha Rao", prefs("UserDetails").getString("username", null));
        assertEquals("In Love", prefs("UserDetails").getString("relationship", null));
        assertEquals("Female", prefs("UserDetails").getString("gender", null));

        // A fresh screen reads the saved choices back, so only the chosen rows are lit; rel11 and
        // rel14 stay plain.
        YourProfile again = start(YourProfile.class, null);
        assertTrue(highlighted(again, R.id.rel12) && highlighted(again, R.id.rel15));
        assertTrue(!highlighted(again, R.id.rel11) && !highlighted(again, R.id.rel14));
        navigate(again, R.id.compatibilitytest, CompatibilityTest.class);
    }

    @Test
    public void notificationToggleSchedulesTheDailyAlarmThatPostsTheNotification() {
        YourProfile profile = navigate(home(), R.id.yourprofile, YourProfile.class);
        // Robolectric's shadow records every alarm the app sets, so the schedule can be read back
        // without waiting for it.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));

        // Clicking this button is what schedules the alarm: it repeats once a day and fires an
        // intent aimed at AlarmReceiver.
        profile.findViewById(R.id.turn_off_notification).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // The receiver runs as an activity here: it posts the notification and finishes itself at
        // once.
        AlarmReceiver receiver = start(AlarmReceiver.class, fired);
        assertTrue(receiver.isFinishing());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String line = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text is one entry of the notifiactionstring array, so the test checks membership and
        // not a fixed line.
        assertTrue(Arrays.asList(app().getResources().getStringArray(R.array.notifiactionstring)).contains(line));
        // Tapping the notification opens the home screen.
        assertEquals(yourHoroscope.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The other button cancels the alarm, leaving nothing scheduled.
        profile.findViewById(R.id.turn_on_notification).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
