/*
 * Posts a single notification whose text is a random entry from the notifiactionstring array;
 * tapping it opens yourHoroscope. On Android 8 and later the channel is created before notify, and
 * because the notification id is always 0, each new notification replaces the previous one.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    int random;
    String val;
    private Context mContext;
    String[] ntf_txt_daily = new String[15];

    private static final String NOTIFICATION_CHANNEL_ID = "10001";

    NotificationHelper(Context context) {
        mContext = context;
    }

    void createNotification() {
        ntf_txt_daily = mContext.getResources().getStringArray(R.array.notifiactionstring);
        try {
            // Math.random() is in [0, 1), so the result lies between 0 and 14. For example, 0.73
            // times 15 is 10.95, which floors to 10.
            random = (int) Math.floor(Math.random() * 15 + 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            random = 2;
        }
        try {
            // If the array has fewer entries than the chosen index, entry 2 is used for the
            // content text.
            val = ntf_txt_daily[random];
        } catch (ArrayIndexOutOfBoundsException e) {
            val = ntf_txt_daily[2];
        }
        Intent intent = new Intent(mContext, yourHoroscope.class);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent has to state its mutability. Earlier versions use
        // FLAG_UPDATE_CURRENT, so a newer intent replaces the extras of an existing one with
        // request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Passing the channel id to the builder ties the notification to the channel created below
        // on Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.aries)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gemini))
                .setContentTitle(mContext.getString(R.string.actionname))
                .setContentText(val)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(ntf_txt_daily[random]))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        @SuppressLint("WrongConstant") NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "ASTROLOGY_AND_ZODIAC", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // The channel is created again on every call. A channel that already exists with this
            // id keeps the settings the user has chosen.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed id of 0 means each post replaces the notification shown before it.
        notificationManager.notify(0, builder.build());
    }
}
