package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.AlertDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks and messages shared by the screens that take a name, a birth date or a birth time.
 */
public class GeneralFunctions {

    /**
     * Shows the message in an alert whose one button closes it.
     */
    public void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * True only for a real calendar date written dd/MM/yyyy, as the date pickers write it:
     * "05/03/1990" passes, "31/02/1990" and "1990-03-05" do not.
     */
    public boolean checkDateFormat(String date) {
        if (!date.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * True only for a 24-hour time written HH:mm, as the time pickers write it: "07:05" passes,
     * "25:00" and "7 pm" do not.
     */
    public boolean checkTimeFormat(String time) {
        return time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }
}
