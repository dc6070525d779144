/*
 * Shows and edits the user's stored profile (name, birth date, birth time, birth place,
 * relationship status and gender), all kept in the "UserDetails" shared preferences, plus a toggle
 * for a daily 09:00 alarm. onCreate loads the stored values into the fields and highlights, wires
 * the pickers, the toggle, the Save button and the bottom navigation, and re-registers the alarm
 * from the stored flag. The selector methods record a choice only in boolean fields and row
 * backgrounds. Nothing reaches preferences until Save, which writes the text fields and whichever
 * choice flag is set. startAlarm and setAlarm share the pendingIntent field, and setAlarm always
 * runs right after startAlarm to replace or cancel its alarm.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;

import java.util.Calendar;

public class YourProfile extends AppCompatActivity {
    /**
     * Used as the preferences key for the notification flag, not as a value. onCreate and both
     * toggle handlers read or write the boolean under this key, so changing the string leaves any
     * stored flag behind.
     */
    public static String notify = "locked";

    EditText yourProfileNameEdittext, yourProfileDateOfBirth,  yourProfileTimeOfBirth, yourProfilePlaceOfBirth;
    SharedPreferences sharedPreferencesUserDetails;
    SharedPreferences.Editor editor;
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, text1, txt11, txt12, txt13, txt14, txt15;
    Typeface face1, face2;
    Button Save;
    Intent alarmIntent;
    public AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Context context;
    CoordinatorLayout coordinatorLayout;
    /**
     * Static, so it outlives this instance. This file only saves it to the instance-state bundle
     * under NOTIFICATION_COUNT and restores it from there.
     */
    public static int mNotificationCount;
    static final String NOTIFICATION_COUNT = "notificationCount";
    BottomNavigationView bottomNavigation;

    Button male, female;
    Button maleBtn, femaleBtn, femaleActiveBtn, maleActiveBtn;
    Button single, inLove, married;
    Button singleBtn, inLoveBtn, marriedBtn, singleActiveBtn, inLoveActiveBtn, marriedActiveBtn;

    /**
     * Highlight rows: rel1 to rel3 are Single, In Love and Married, and rel4 and rel5 are Male and
     * Female, going by which flag each selector sets alongside them.
     */
    RelativeLayout rel1, rel2, rel3, rel4, rel5;

    /**
     * Pending choices for this screen. They start false and are never loaded from preferences, so
     * a Save without a tap here leaves the stored relationship and gender unchanged.
     */
    Boolean isSingleSlected = false;
    Boolean isInLoveSelected = false;
    Boolean isMarriedSelected = false;

    Boolean isMaleGenderSelected = false;
    Boolean isFemaleGenderSelected = false;

    /**
     * Mirrors the toggle after a tap. During onCreate it is still false, so the else branch there
     * passes false to setAlarm.
     */
    Boolean isDailyNotificationOn = false;

    ImageView turnOnNotification, turnOffNotification;

    /**
     * True only while the exit snackbar is showing; onBackPressed reads it.
     */
    boolean doubleBack = false;

    Activity activity;

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.your_profile);
        // The completion callback is empty, so nothing here waits for the ads SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        activity = this;
        yourProfileNameEdittext = findViewById(R.id.your_profile_name);
        yourProfileDateOfBirth = findViewById(R.id.your_profile_dateofbirth);
        yourProfileTimeOfBirth = findViewById(R.id.your_profile_timeofbirth);
        yourProfilePlaceOfBirth = findViewById(R.id.your_profile_placeofbirth);

        coordinatorLayout = findViewById(R.id.snackbar);
        text1 = findViewById(R.id.text1);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        txt6 = findViewById(R.id.txt6);
        txt7 = findViewById(R.id.txt7);
        txt11 = findViewById(R.id.text11);
        txt12 = findViewById(R.id.text12);
        txt13 = findViewById(R.id.text13);
        txt14 = findViewById(R.id.text14);
        txt15 = findViewById(R.id.text15);

        // The bold face goes to the labels and the Save button, and the regular face to the four
        // input fields.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        text1.setTypeface(face2);
        txt1.setTypeface(face2);
        txt2.setTypeface(face2);
        txt3.setTypeface(face2);
        txt4.setTypeface(face2);
        txt5.setTypeface(face2);
        txt6.setTypeface(face2);
        txt7.setTypeface(face2);
        txt11.setTypeface(face2);
        txt12.setTypeface(face2);
        txt13.setTypeface(face2);
        txt14.setTypeface(face2);
        txt15.setTypeface(face2);
        yourProfileNameEdittext.setTypeface(face1);
        yourProfileDateOfBirth.setTypeface(face1);
        yourProfilePlaceOfBirth.setTypeface(face1);
        yourProfileTimeOfBirth.setTypeface(face1);
        Save = findViewById(R.id.save);
        Save.setTypeface(face2);

        turnOnNotification = findViewById(R.id.turn_on_notification);
        turnOffNotification = findViewById(R.id.turn_off_notification);

        context = YourProfile.this;

        bottomNavigation = findViewById(R.id.bottomNavigationView);

        rel1 = findViewById(R.id.rel11);
        rel2 = findViewById(R.id.rel12);
        rel3 = findViewById(R.id.rel13);
        rel4 = findViewById(R.id.rel14);
        rel5 = findViewById(R.id.rel15);

        // One editor is shared by every handler below. Some paths call commit, which writes
        // synchronously, and others apply, which writes in the background, but all go through this
        // same editor.
        sharedPreferencesUserDetails = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        editor = sharedPreferencesUserDetails.edit();
        // When a key is absent the placeholder text is shown, and Save would then store that
        // placeholder as the value.
        yourProfileNameEdittext.setText(sharedPreferencesUserDetails.getString("username", "Your Name"));
        yourProfileDateOfBirth.setText(sharedPreferencesUserDetails.getString("userdateofbirth", "DD/MM/YYYYY"));
        yourProfileTimeOfBirth.setText(sharedPreferencesUserDetails.getString("usertimeofbirth", "00:00 AM"));
        yourProfilePlaceOfBirth.setText(sharedPreferencesUserDetails.getString("userplaceofbirth", "Mumbai"));


        // This icon is visible while notifications are off, so tapping it turns them on. It stores
        // true under the notify key and builds a fresh PendingIntent for startAlarm.
        // setAlarm(true) then installs the daily schedule, and the two icons swap.
        turnOffNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDailyNotificationOn = true;
                editor.putBoolean(notify, true);
                editor.commit();
                Intent intentshared = new Intent(YourProfile.this, AlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentshared, PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentshared, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                startAlarm();
                setAlarm(isDailyNotificationOn);
                MyApplication.eventAnalytics.trackEvent("Profile",
                        "clicked", "Notification_On", false, false);
                turnOnNotification.setVisibility(View.VISIBLE);
                turnOffNotification.setVisibility(View.INVISIBLE);


            }
        });

        // This icon is visible while notifications are on. Tapping it stores false and ends with
        // setAlarm(false), which cancels by the matching PendingIntent. startAlarm here reuses the
        // pendingIntent already held from onCreate or an earlier toggle.
        turnOnNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDailyNotificationOn = false;
                editor.putBoolean(notify, false);
                editor.commit();
                startAlarm();
                setAlarm(isDailyNotificationOn);
                MyApplication.eventAnalytics.trackEvent("Profile",
                        "clicked", "Notification_Off", false, false);
                turnOnNotification.setVisibility(View.INVISIBLE);
                turnOffNotification.setVisibility(View.VISIBLE);
            }
        });

        yourProfileDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // The picker opens on today's date, not on the stored birth date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        YourProfile.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // Formats the date as DD/MM/YYYY with zero padding: day 5 with
                                // month index 2 in 1990 gives "05/03/1990".
                                String monthStr, dayStr;
                                monthStr = String.valueOf(month + 1); // Add 1 because January is represented by 0
                                dayStr = String.valueOf(day);

                                // Add leading zero if month or day is a single digit
                                if ((month + 1) < 10) {
                                    monthStr = "0" + (month + 1);
                                }
                                if (day < 10) {
                                    dayStr = "0" + day;
                                }
                                String date = dayStr + "/" + monthStr + "/" + year;
                                yourProfileDateOfBirth.setText(date);
                            }
                        },
                        year,
                        month,
                        day
                );
                datePickerDialog.show();
            }
        });
        yourProfileTimeOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // The final true makes the picker 24-hour, so the text has no AM or PM: 9 h 7 min
                // gives "09:07" and 21 h 30 min gives "21:30".
                TimePickerDialog timePickerDialog = new TimePickerDialog(YourProfile.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String hourStr, minuteStr;
                        hourStr = String.valueOf(selectedHour);
                        minuteStr = String.valueOf(selectedMinute);
                        if (selectedHour < 10) {
                            hourStr = new StringBuilder(String.valueOf(selectedHour)).insert(0, "0").toString();
                        }
                        if (selectedMinute < 10) {
                            minuteStr = new StringBuilder(String.valueOf(selectedMinute)).insert(0, "0").toString();
                        }
                        String time = hourStr + ":" + minuteStr;
                        yourProfileTimeOfBirth.setText(time);
                    }
                }, hour, minute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        // The schedule is re-registered on each launch from the stored flag, so it follows the
        // toggle after a restart. Both branches schedule through startAlarm, so both need the
        // PendingIntent first.
        Boolean isNotificationOn = sharedPreferencesUserDetails.getBoolean(notify, false);
        // Request code 0 and an AlarmReceiver intent are used for every PendingIntent in this
        // file, so they all match one another and each alarm set through them replaces the
        // previous one.
        Intent intentshared = new Intent(this, AlarmReceiver.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentshared, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentshared, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (isNotificationOn == true) {
            startAlarm();
            setAlarm(true);
            turnOnNotification.setVisibility(View.VISIBLE);
            turnOffNotification.setVisibility(View.INVISIBLE);
        } else {
            turnOnNotification.setVisibility(View.INVISIBLE);
            turnOffNotification.setVisibility(View.VISIBLE);
            startAlarm();
            setAlarm(isDailyNotificationOn);
        }

        // equals is case-sensitive and the fallback is lowercase "single", so with nothing stored
        // none of the three branches runs and the rows keep their layout backgrounds.
        if (sharedPreferencesUserDetails.getString("relationship", "single").equals("Single")) {
            rel1.setBackgroundResource(R.drawable.profile_active_button_style);
            rel2.setBackgroundResource(R.drawable.about_button_style);
            rel3.setBackgroundResource(R.drawable.about_button_style);

        } else if (sharedPreferencesUserDetails.getString("relationship", "single").equals("In Love")) {
            rel2.setBackgroundResource(R.drawable.profile_active_button_style);
            rel1.setBackgroundResource(R.drawable.about_button_style);
            rel3.setBackgroundResource(R.drawable.about_button_style);

        } else if (sharedPreferencesUserDetails.getString("relationship", "single").equals("Married")) {
            rel3.setBackgroundResource(R.drawable.profile_active_button_style);
            rel1.setBackgroundResource(R.drawable.about_button_style);
            rel2.setBackgroundResource(R.drawable.about_button_style);
        }
        // The same case rule applies here: the fallback "male" matches neither branch, so with no
        // stored gender neither row is restyled.
        if (sharedPreferencesUserDetails.getString("gender", "male").equals("Male")) {
            rel4.setBackgroundResource(R.drawable.profile_active_button_style);
            rel5.setBackgroundResource(R.drawable.about_button_style);

        } else if (sharedPreferencesUserDetails.getString("gender", "male").equals("Female")) {
            rel5.setBackgroundResource(R.drawable.profile_active_button_style);
            rel4.setBackgroundResource(R.drawable.about_button_style);

        }


        navigationSetItemIconTintList();

        // Index 2 is the third menu item, marked selected so the bar shows this screen. This runs
        // before the listener is attached, so it starts no activity.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(2).getItemId());

        // Every choice, including this screen's own item, starts a new activity with no transition
        // animation and returns true so the item shows as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent mintent;
                switch (item.getItemId()) {
                    case R.id.home:
                        mintent = new Intent(YourProfile.this, yourHoroscope.class);
                        break;
                    case R.id.compatibilitytest:
                        // Copies the static sign from yourHoroscope into preferences before
                        // CompatibilityTest starts. commit makes sure the write has finished
                        // first.
                        editor.putString("userZodiacSign", yourHoroscope.userZodiacSign);
                        editor.commit();
                        mintent = new Intent(YourProfile.this, CompatibilityTest.class);
                        break;
                    case R.id.yourprofile:
                        mintent = new Intent(YourProfile.this, YourProfile.class);
                        break;
                    default:
                        mintent = new Intent(YourProfile.this, YourProfile.class);
                }
                startActivity(mintent);
                overridePendingTransition(0, 0);
                return true;
            }
        });


        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four text fields are stored as they are shown, with no format check.
                editor.putString("username", yourProfileNameEdittext.getText().toString());
                editor.putString("userdateofbirth", yourProfileDateOfBirth.getText().toString());
                editor.putString("usertimeofbirth", yourProfileTimeOfBirth.getText().toString());
                editor.putString("userplaceofbirth", yourProfilePlaceOfBirth.getText().toString());
                editor.apply();

                // Only one flag can be true, because each selector clears the others. If none is
                // true, the stored relationship stays as it was.
                if (isSingleSlected == true) {
                    editor.putString("relationship", "Single");
                    editor.apply();
                } else if (isInLoveSelected == true) {
                    editor.putString("relationship", "In Love");
                    editor.apply();
                } else if (isMarriedSelected == true) {
                    editor.putString("relationship", "Married");
                    editor.apply();
                }

                if (isMaleGenderSelected == true) {
                    editor.putString("gender", "Male");
                    editor.apply();

                } else if (isFemaleGenderSelected == true) {
                    editor.putString("gender", "Female");
                    editor.apply();
                }

                Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
            }
        });

        // Logs the stored values at error level, with "gender" as the fallback text for both keys.
        Log.e("relation", sharedPreferencesUserDetails.getString("relationship", "gender"));
        Log.e("gender", sharedPreferencesUserDetails.getString("gender", "gender"));

        // Restores the count after the activity is recreated. On a fresh start the static field
        // keeps whatever value it already holds.
        if (savedInstanceState != null) {
            mNotificationCount = savedInstanceState.getInt(NOTIFICATION_COUNT);
        }

    }

    @Override
    protected void onResume() {
    super.onResume();
    // Passes the activity captured in onCreate to the interstitial helper, then forwards the
    // resume to IronSource.
    Ads_Interstitial.INSTANCE.adsOnResume(activity);
    IronSource.onResume(this);
}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore at the end of onCreate.
        outState.putInt(NOTIFICATION_COUNT, mNotificationCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the context field set in onCreate, so it works only once onCreate has run.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each selector records one choice and highlights its row but writes nothing to preferences;
     * Save does that from the flags.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void singleSelected(View v) {
        MyApplication.eventAnalytics.trackEvent("Profile",
                "clicked", "Single_Selected", false, false);
        isSingleSlected = true;
        isInLoveSelected = false;
        isMarriedSelected = false;
        rel1.setBackgroundResource(R.drawable.profile_active_button_style);
        rel2.setBackgroundResource(R.drawable.about_button_style);
        rel3.setBackgroundResource(R.drawable.about_button_style);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void inLoveSelected(View v) {
        MyApplication.eventAnalytics.trackEvent("Profile",
                "clicked", "Inlove_Selected", false, false);
        isInLoveSelected = true;
        isSingleSlected = false;
        isMarriedSelected = false;
        rel2.setBackgroundResource(R.drawable.profile_active_button_style);
        rel1.setBackgroundResource(R.drawable.about_button_style);
        rel3.setBackgroundResource(R.drawable.about_button_style);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void marriedSelected(View v) {
        MyApplication.eventAnalytics.trackEvent("Profile",
                "clicked", "Married_Selected", false, false);
        isMarriedSelected = true;
        isSingleSlected = false;
        isInLoveSelected = false;
        rel3.setBackgroundResource(R.drawable.profile_active_button_style);
        rel1.setBackgroundResource(R.drawable.about_button_style);
        rel2.setBackgroundResource(R.drawable.about_button_style);
    }

    /**
     * Gender works like the relationship selectors, with two choices instead of three.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void maleGenderSelected(View v) {
        MyApplication.eventAnalytics.trackEvent("Profile",
                "clicked", "Male_Selected", false, false);
        isMaleGenderSelected = true;
        isFemaleGenderSelected = false;
        rel4.setBackgroundResource(R.drawable.profile_active_button_style);
        rel5.setBackgroundResource(R.drawable.about_button_style);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void femaleGenderSelected(View v) {
        MyApplication.eventAnalytics.trackEvent("Profile",
                "clicked", "Female_Selected", false, false);
        isFemaleGenderSelected = true;
        isMaleGenderSelected = false;
        rel5.setBackgroundResource(R.drawable.profile_active_button_style);
        rel4.setBackgroundResource(R.drawable.about_button_style);
    }

    /**
     * Builds its own PendingIntent into the shared field. It then either schedules the daily alarm
     * or cancels whatever alarm matches that intent, including the one startAlarm has just set.
     */
    public void setAlarm(Boolean on) {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmIntent = new Intent(this, AlarmReceiver.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The calendar is today at 09:00:00, with milliseconds left at their current value. At
        // 14:30 the trigger is today's 09:00 plus INTERVAL_DAY, which is tomorrow at 09:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9); // 9 AM
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (on == true) {
            // The first alarm fires tomorrow at 09:00, then every 24 hours. Because a day is
            // always added, it never fires today, even before 9.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);

        } else {
            alarmManager.cancel(pendingIntent);
        }

    }

    /**
     * Unlike setAlarm, it uses the pendingIntent field as it stands. In this file every call to it
     * is followed by a call to setAlarm.
     */
    public void startAlarm() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The first delivery is 5000 ms from now, so the setAlarm call that follows replaces or
        // cancels it before it fires. It would then repeat every 60 * 1000 = 60 000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, 60 * 1000, pendingIntent);
    }


    @Override
    public void onPause() {
        // The ad helper pauses before super.onPause and IronSource after it.
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        super.onPause();
        IronSource.onPause(this);

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // The first press only shows the snackbar and sets the flag until the snackbar goes. A
        // press while it shows finishes every activity in this task and sets
        // yourHoroscope.isbackpressed.
        if (doubleBack) {
            super.onBackPressed();
            yourHoroscope.isbackpressed = true;
            moveTaskToBack(true);
            finishAffinity();
            System.gc();
            return;
        }
        // onDismissed clears the flag whatever ends the snackbar, so the second press must come
        // within the LENGTH_SHORT display time.
        this.doubleBack = true;
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Press BACK again to exit", Snackbar.LENGTH_SHORT);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                doubleBack = false;
            }
        });

        snackbar.show();
    }

    /**
     * A ColorStateList uses the first state set that matches, in array order, so an unchecked item
     * takes the first color and a checked one the second. Icons and labels get identical lists
     * built from separate arrays.
     */
    private void navigationSetItemIconTintList() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},            // Unchecked state
                new int[]{android.R.attr.state_checked},             // Checked state
                new int[]{android.R.attr.state_activated},           // Activated state
                new int[]{-android.R.attr.state_activated},          // Not activated state
        };
        int[] colors = new int[]{
                Color.parseColor("#FFFFFF"),  // Color for unselected items
                Color.parseColor("#7FECFE"),    // Color for selected items
                Color.parseColor("#7FECFE"),    // Color for selected items
                Color.parseColor("#FFFFFF")   // Color for default items
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        int[] colors2 = new int[]{
                Color.parseColor("#FFFFFF"),  // Color for unselected items
                Color.parseColor("#7FECFE"),    // Color for selected items
                Color.parseColor("#7FECFE"),    // Color for selected items
                Color.parseColor("#FFFFFF")   // Color for default items
        };
        ColorStateList colorStateListText = new ColorStateList(states, colors2);
        bottomNavigation.setItemIconTintList(colorStateList);
        bottomNavigation.setItemTextColor(colorStateListText);
    }
}
