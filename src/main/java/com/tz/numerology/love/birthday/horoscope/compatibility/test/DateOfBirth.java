/*
 * Collects the user's birth date, either typed or chosen from a date dialog that fills the field
 * as zero-padded day/month/year. On Next, the text is validated, saved in the "UserDetails"
 * preferences under "userdateofbirth", and passed to TimeOfBirth in a bundle under "dateOfBirth".
 * onCreate sets up views, fonts, a rotating background image and banner/native ads, and attaches
 * the click listeners. The preference editor is created once in onCreate and reused by the Next
 * listener. The lifecycle methods hand resume, pause and destroy on to the interstitial helper,
 * the banner helper and IronSource.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Calendar;

public class DateOfBirth extends AppCompatActivity {
    EditText dateOfBirthEditText;
    TextView text;
    Button NextDateOfBirthButton;
    Button BackToYourName;
    String dateOfBirthString;
    Context context;
    SharedPreferences sharedPreferencesForUserDetails;
    SharedPreferences.Editor editor;
    Typeface face1, face2;
    int screenWidth, screenHeight;
    ImageView animatedImageView;
    Activity activity;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    GeneralFunctions generalFunctions;
    boolean isbackpressed = false;
    /**
     * Created once with the activity and never changed by the picker, so each time the dialog
     * opens it starts on the date the activity was created, not on a date chosen earlier.
     */
    final Calendar calendar = Calendar.getInstance();
    boolean dateslash = false;
    boolean monthSlash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_of_birth);
        context = this;
        activity = this;

        animatedImageView = findViewById(R.id.animated_image);

        NextDateOfBirthButton = findViewById(R.id.nextDOB);
        BackToYourName = findViewById(R.id.backto_yourname);
        dateOfBirthEditText = findViewById(R.id.my_date_of_birth);
        text = findViewById(R.id.sample_text);


        // The completion callback is empty, so nothing waits for initialization; the ad loading
        // further down goes ahead straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

//        We create a custom typeface from the font we want to use, and then set it as the Typeface for the UI Elements (UI Widgets) we want to change.


        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        dateOfBirthEditText.setTypeface(face1);
        NextDateOfBirthButton.setTypeface(face2);
        text.setTypeface(face1);

        sharedPreferencesForUserDetails = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        editor = sharedPreferencesForUserDetails.edit();

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        animatedImageView = findViewById(R.id.animated_image);
        // The image is made a square as wide as the screen, and a negative top margin of half that
        // width lifts it. For example, a 1080px-wide screen gives a 1080x1080 image with a top
        // margin of -540.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        int pixelHeight = (screenWidth / 2);
        params.setMargins(0, -pixelHeight, 0, 0);
        animatedImageView.setLayoutParams(params);
        animatedImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_image));
        // Keeps the soft keyboard from showing when the window gets focus, because the date is
        // normally entered through the picker dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //--ADS PART
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout placeHolder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, placeHolder);


        NextDateOfBirthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read at click time, so both typed text and text set by the picker
                // are checked.
                dateOfBirthString = dateOfBirthEditText.getText().toString();

                if (isValidDate(dateOfBirthString)) {
                    // apply() writes the preference in the background; the next screen also gets
                    // the same value directly through the bundle.
                    editor.putString("userdateofbirth", dateOfBirthString);
                    editor.apply();

                    Bundle bundle = new Bundle();
                    bundle.putString("dateOfBirth", dateOfBirthString);

                    Intent goToTimeOfBirthPage = new Intent(DateOfBirth.this, TimeOfBirth.class);
                    goToTimeOfBirthPage.putExtras(bundle);
                    startActivity(goToTimeOfBirthPage);
                    // Turns off the transition animation to TimeOfBirth.
                    overridePendingTransition(0, 0);

                }


            }
        });
        dateOfBirthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any keyboard that focusing the field may have brought up before the dialog
                // opens.
                hideKeyboard(v);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(DateOfBirth.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String day1 = String.valueOf(dayOfMonth);
                        // DatePicker months run from 0, hence the +1. Values below 10 get a
                        // leading zero. For example, 5 March 2001 arrives as month 2 and day 5 and
                        // becomes "05/03/2001"; the year is used as it is.
                        String month1 = String.valueOf(month + 1);

                        if (month + 1 < 10) {
                            month1 = String.valueOf(month + 1);
                            StringBuilder textForMonth = new StringBuilder(month1);
                            textForMonth.insert(0, "0");
                            month1 = textForMonth.toString();
                        }
                        if (dayOfMonth < 10) {
                            day1 = String.valueOf(dayOfMonth);
                            StringBuilder textForDay = new StringBuilder(day1);
                            textForDay.insert(0, "0");
                            day1 = textForDay.toString();
                        }
                        String userDate = day1 + "/" + month1 + "/" + year;
                        dateOfBirthEditText.setText(userDate);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        BackToYourName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is requested before finish(), so it is shown over the screen
                // being closed.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
                overridePendingTransition(0, 0);
            }
        });

    }

    public void hideKeyboard(View view) {
        // The input service is looked up through the stored activity context, and the keyboard is
        // hidden for the window that owns the tapped view.
        final InputMethodManager inputMethodManager  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // to hide the keyboard on the tap yo editText.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each call creates a new GeneralFunctions. The empty check runs first so that an empty field
     * gets its own message; otherwise the format check is left to checkDateFormat. Each failure
     * shows an alert and returns false, and the Next listener then stays on this screen.
     */
    private boolean isValidDate(String dateOfBirth) {
        generalFunctions = new GeneralFunctions();
        if (dateOfBirth.isEmpty()) {
            generalFunctions.showAlertDialog(context, "Please enter your birthdate");
            return false;
        } else if (!generalFunctions.checkDateFormat(dateOfBirth)) {
            generalFunctions.showAlertDialog(context, "Please enter your birth date in correct format");
            return false;
        } else return true;
    }

    @Override
//  To finish the activity on back pressed.
    public void onBackPressed() {
        // The default back handling runs before the flag is set and the interstitial is requested.
        super.onBackPressed();
        isbackpressed = true;
        //-------Ads
        Ads_Interstitial.INSTANCE.displayInterstitial(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial helper resumes first, then the banner helper, and IronSource is told
        // last.
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        //--Ads
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {

        //--Ads
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
        IronSource.onPause(this);

    }

    @Override
    public void onDestroy() {

        //--Ads
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }
}
