/*
 * Collects the user's time and place of birth and then opens the horoscope screen. The time field
 * is filled only through a 24-hour TimePickerDialog, which writes a zero-padded HH:MM string. On
 * Proceed, a non-empty time is checked with GeneralFunctions.checkTimeFormat. If it passes or is
 * empty, both fields are stored in the "UserDetails" preferences and yourHoroscope is started with
 * the dateOfBirth extra this screen received. onCreate also sets fonts, a rotating decorative
 * image and the banner and native ads, and the lifecycle methods forward to the ad helpers and
 * IronSource.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Calendar;

public class TimeOfBirth extends AppCompatActivity {

    EditText timeOfBirthEditText;
    EditText placeOfBirthEditText;
    Button proceedBtn;
    TextView txt1;
    TextView txt2;
    TextView txt3;
    TextView txt4;
    Context context;
    String timeOfBirthString;
    String placeOfBirthString;
    SharedPreferences sharedPreferencesForUserDetails;
    SharedPreferences.Editor editor;
    Button backToDateOfBirth;
    Typeface face1;
    Typeface face2;
    GeneralFunctions generalFunctions;
    ImageView animatedImageView;
    int screenWidth;
    int screenHeight;
    Activity activity;
    /**
     * Created in onCreate and then driven by onResume, onPause and onDestroy, so those callbacks
     * depend on onCreate having assigned it.
     */
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Received under the "dateOfBirth" extra and passed on unchanged under the same key when
     * yourHoroscope is launched.
     */
    String dateOfBirth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_place_of_birth);
        // The completion listener is empty and nothing waits for it, so the ad loading further
        // down starts right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.context = this;
        this.activity = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Only the width is used below, as both sides of the square image.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        animatedImageView = findViewById(R.id.animated_image);
        // The image is a square one screen-width on a side, pulled up by half that width. For
        // example, with a width of 1080 px it is 1080x1080 with a top margin of -540, so only its
        // lower half shows.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(screenWidth,screenWidth);
        layoutParams.setMargins(0,-(screenWidth/2),0,0);
        animatedImageView.setLayoutParams(layoutParams);
        Animation rotateAnimation = AnimationUtils.loadAnimation(activity,R.anim.rotate_image);
        animatedImageView.startAnimation(rotateAnimation);

        this.proceedBtn = this.findViewById(R.id.proceedbtn);
        this.backToDateOfBirth = this.findViewById(R.id.backto_dateofbirth);
        this.timeOfBirthEditText = this.findViewById(R.id.time_of_birth_edittext);
        this.placeOfBirthEditText = this.findViewById(R.id.place_of_birth_edittext);
        this.txt1 = this.findViewById(R.id.txt1);
        this.txt2 = this.findViewById(R.id.txt2);
        this.txt3 = this.findViewById(R.id.txt3);
        this.txt4 = this.findViewById(R.id.txt4);

        // The regular face goes to the input fields, txt2 and txt4, and the bold face to the
        // button, txt1 and txt3.
        this.face1 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf");
        this.face2 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Bold.ttf");

        this.timeOfBirthEditText.setTypeface(this.face1);
        this.placeOfBirthEditText.setTypeface(this.face1);
        this.proceedBtn.setTypeface(this.face2);
        this.txt1.setTypeface(this.face2);
        this.txt2.setTypeface(this.face1);
        this.txt3.setTypeface(this.face2);
        this.txt4.setTypeface(this.face1);

        // This assumes the launching Intent carries extras; if getExtras() returns null, this line
        // throws before any listener is attached.
        this.dateOfBirth = this.getIntent().getExtras().getString("dateOfBirth");
        // This is the same "UserDetails" store that YourName writes "username" into, so one
        // preferences file holds all the user's details.
        this.sharedPreferencesForUserDetails = this.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        this.editor = this.sharedPreferencesForUserDetails.edit();


        FrameLayout adContainerView = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adContainerView, fl_adplaceholder);

        this.proceedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are read when the button is clicked, not when they change, so the
                // last text shown is what gets saved.
                timeOfBirthString = timeOfBirthEditText.getText().toString();
                placeOfBirthString = placeOfBirthEditText.getText().toString();


                generalFunctions = new GeneralFunctions();
                // An empty time skips the format check and is saved as an empty string. A
                // non-empty time is checked after trimming, but the untrimmed text is what gets
                // stored.
                if(!timeOfBirthString.isEmpty() &&
                        !generalFunctions.checkTimeFormat(timeOfBirthString.trim())) {
                    generalFunctions.showAlertDialog(context, "Please enetr time of birth in correct format");
                }else {
                    // Both values are saved only once the time has passed the check.
                    editor.putString("usertimeofbirth", timeOfBirthString);
                    editor.putString("userplaceofbirth", placeOfBirthString);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the next screen can read the values right away.
                    editor.apply();
                    Bundle b = new Bundle();
                    b.putString("dateOfBirth", dateOfBirth);
                    Intent i = new Intent(TimeOfBirth.this, yourHoroscope.class);
                    i.putExtras(b);
                    // If a yourHoroscope instance is already in the task, the activities above it
                    // are cleared instead of another copy being stacked.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }
        });

        this.timeOfBirthEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The picker opens at the device's current hour and minute, not at any time
                // already in the field.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(TimeOfBirth.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String hrString = String.valueOf(selectedHour);
                        String mnString = String.valueOf(selectedMinute);
                        // Hours and minutes below 10 get a leading zero. For example, 7 and 5
                        // become "07:05", and 14 and 30 stay "14:30", so picker output is always
                        // two digits, a colon, then two digits.
                        if (selectedHour < 10) {
                            hrString = new StringBuilder(String.valueOf(selectedHour)).insert(0, "0").toString();
                        }
                        if (selectedMinute < 10) {
                            mnString = new StringBuilder(String.valueOf(selectedMinute)).insert(0, "0").toString();
                        }
                        timeOfBirthEditText.setText(hrString + ":" + mnString);

                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }

        });

        this.backToDateOfBirth.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is requested before finishing. Passing 0,0 to
                // overridePendingTransition removes the exit animation when returning to the
                // previous screen.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                TimeOfBirth.this.finish();
                TimeOfBirth.this.overridePendingTransition(0,0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The interstitial helper, the banner helper and IronSource are all resumed with this
        // activity.
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {

        // The ad helpers are paused before super.onPause(), and IronSource is paused after it.
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {

        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route as the back button: request the interstitial, then let
        // the default handling finish the screen.
        Ads_Interstitial.INSTANCE.displayInterstitial(activity);
        super.onBackPressed();
    }
}
