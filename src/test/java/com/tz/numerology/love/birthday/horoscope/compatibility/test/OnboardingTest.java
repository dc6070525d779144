/*
 * Walks the onboarding screens as a user would and checks what each step accepts and stores. One
 * test goes from the splash's get-started button through name, birth date and birth time to the
 * home screen, then reads the stored details back from the UserDetails preferences. Another feeds
 * each step input it must refuse and checks the message and that no next screen starts. The last
 * test calls the date and time checks directly, with values shaped as the pickers write them.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OnboardingTest extends AppTestBase {

    /**
     * Gives the message of the most recent alert dialog, or null when there is none or it has been
     * dismissed, so a stale dialog never counts as a new refusal.
     */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Sets the field's text directly, so each step's validation sees exactly this string.
     */
    private static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void newUserGoesFromNameToBirthDateToTimeToHome() {
        SplashActivity splash = start(SplashActivity.class, null);
        splash.findViewById(R.id.get_started_button).performClick();
        YourName name = next(splash, YourName.class);
        type(name, R.id.your_name_text, "Asha");
        name.findViewById(R.id.yournamenext).performClick();

        DateOfBirth birthDate = next(name, DateOfBirth.class);
        birthDate.findViewById(R.id.my_date_of_birth).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 2 is March; day 5, month 2 and year 1990 are
        // expected back as 05/03/1990, day first.
        datePicker.updateDate(1990, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/03/1990", text(birthDate, R.id.my_date_of_birth));
        birthDate.findViewById(R.id.nextDOB).performClick();

        TimeOfBirth time = next(birthDate, TimeOfBirth.class);
        time.findViewById(R.id.time_of_birth_edittext).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 7 and minute 5 come back padded to two digits in 24-hour form: 07:05.
        timePicker.updateTime(7, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", text(time, R.id.time_of_birth_edittext));
        type(time, R.id.place_of_birth_edittext, "Pune");
        time.findViewById(R.id.proceedbtn).performClick();

        yourHoroscope home = next(time, yourHoroscope.class);
        // 5 March falls in Pisces (19 February to 20 March), so the home screen works the sign out
        // from the stored birth date.
        assertEquals("Pisces", text(home, R.id.user_zodiac_sign));
        SharedPreferences user = prefs("UserDetails");
        assertEquals("Asha", user.getString("username", null));
        assertEquals("05/03/1990", user.getString("userdateofbirth", null));
        assertEquals("07:05", user.getString("usertimeofbirth", null));
        assertEquals("Pune", user.getString("userplaceofbirth", null));
    }

    @Test
    public void returningUserGoesStraightHome() {
        // The user that home() sets up is born on 25/10/1990 (see ProfileTest), which falls in
        // Scorpio.
        assertEquals("Scorpio", text(home(), R.id.user_zodiac_sign));
    }

    @Test
    public void eachStepRefusesWhatItCannotUse() {
        YourName name = start(YourName.class, null);
        // A digit in the name is refused with a toast, while an empty name below is refused with
        // an alert.
        type(name, R.id.your_name_text, "Asha2");
        name.findViewById(R.id.yournamenext).performClick();
        assertEquals("Number is not allowed in Name", ShadowToast.getTextOfLatestToast());
        type(name, R.id.your_name_text, "");
        name.findViewById(R.id.yournamenext).performClick();
        assertEquals("Please enter your name", alert());
        // Neither refused attempt may start the next screen.
        assertNull(shadowOf(name).getNextStartedActivity());

        DateOfBirth birthDate = start(DateOfBirth.class, null);
        birthDate.findViewById(R.id.nextDOB).performClick();
        assertEquals("Please enter your birthdate", alert());
        // A day that does not exist in February is treated as a format error, the same rule
        // checkDateFormat applies to this string below.
        type(birthDate, R.id.my_date_of_birth, "31/02/1990");
        birthDate.findViewById(R.id.nextDOB).performClick();
        assertEquals("Please enter your birth date in correct format", alert());
        assertNull(shadowOf(birthDate).getNextStartedActivity());
        // Going back finishes this screen instead of starting the previous one.
        birthDate.findViewById(R.id.backto_yourname).performClick();
        assertTrue(birthDate.isFinishing());

        storeUser("Asha", "05/03/1990");
        // TimeOfBirth is started as the birth-date step would start it, with the date in the
        // dateOfBirth extra.
        Intent fromBirthDate = new Intent(app(), TimeOfBirth.class).putExtra("dateOfBirth", "05/03/1990");
        TimeOfBirth time = start(TimeOfBirth.class, fromBirthDate);
        type(time, R.id.time_of_birth_edittext, "25:00");
        time.findViewById(R.id.proceedbtn).performClick();
        assertEquals("Please enetr time of birth in correct format", alert());
        assertNull(shadowOf(time).getNextStartedActivity());
        // Dismissed, so alert() gives null until a later click raises a new alert.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(time, R.id.time_of_birth_edittext, "");
        time.findViewById(R.id.proceedbtn).performClick();
        // An empty time is accepted, and the birth date passes through to the home screen
        // unchanged in the same extra.
        assertEquals("05/03/1990", next(time, yourHoroscope.class).getIntent().getStringExtra("dateOfBirth"));
        time.findViewById(R.id.backto_dateofbirth).performClick();
        assertTrue(time.isFinishing());
    }

    @Test
    public void dateAndTimeRulesFollowThePickersFormats() {
        GeneralFunctions rules = new GeneralFunctions();
        assertTrue(rules.checkDateFormat("05/03/1990"));
        assertTrue(rules.checkDateFormat("29/02/2000"));
        // 2000 is a leap year because it divides by 400; 1900 divides by 100 but not by 400, so it
        // has no 29 February.
        assertFalse(rules.checkDateFormat("29/02/1900"));
        assertFalse(rules.checkDateFormat("31/02/1990"));
        assertFalse(rules.checkDateFormat("1990-03-05"));
        // Day and month must each have two digits, as the date picker writes them.
        assertFalse(rules.checkDateFormat("5/3/1990"));
        assertFalse(rules.checkDateFormat("DD/MM/YYYYY"));

        assertTrue(rules.checkTimeFormat("07:05"));
        assertTrue(rules.checkTimeFormat("00:00"));
        assertTrue(rules.checkTimeFormat("23:59"));
        // Hours run from 00 to 23 and minutes from 00 to 59, so 24:00 and 12:60 are both out of
        // range.
        assertFalse(rules.checkTimeFormat("24:00"));
        assertFalse(rules.checkTimeFormat("25:00"));
        assertFalse(rules.checkTimeFormat("12:60"));
        assertFalse(rules.checkTimeFormat("7 pm"));
        // A 12-hour suffix is refused; only the 24-hour HH:mm the time picker writes passes.
        assertFalse(rules.checkTimeFormat("00:00 AM"));
    }
}
