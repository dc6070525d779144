/*
 * Collects two birth dates, turns each into a life path number, and opens the result screen with
 * both numbers. Tapping either date field hides the keyboard and opens a date picker, which writes
 * the chosen date back as a DD/MM/YYYY string. Your own date is prefilled from the "UserDetails"
 * preferences. The check button reads both fields and validates them through GeneralFunctions,
 * then splits and reduces them with caltosingledigit before sending the two numbers in an Intent.
 * The lifecycle overrides pass resume, pause and destroy on to the ad helpers, and both ways back
 * show an interstitial before the screen closes.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Calendar;

public class NumerlogyCompatibilityTest extends AppCompatActivity {

    Context context;
    TextView pdob, dob, head;
    ImageView backArrowBtnImg;

    /**
     * These hold the parsed day, month and year of each date, then each part after
     * caltosingledigit reduces it, then the two summed life paths. Every check overwrites all of
     * them.
     */
    int yday, ymonth, yyear, pday, pmonth, pyear;
    int ycalday, ycalmonth, ycalyear, pcalday, pcalmonth, pcalyear;
    int yLifePath, pLifePath;
    /**
     * Scratch values for caltosingledigit, which assigns and reads both inside the same loop pass.
     */
    int ans, rem;
    EditText yourBirthDate, partnerBirthDate;
    TextView txt;
    String yourEnteredBirthDate, partnerEnteredBirthDate;
    Button checkNumerologyCompatibilityButton;
    Boolean isYourBirthDateCorrectFormat, isPartnerBirthDateCorrectFormat;
    GeneralFunctions generalFunctions;
    Activity activity;
    Typeface Face1, Face2;
    SharedPreferences sharedPreferencesUserDetails;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numerology_compatibility_test);
        //Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // hideKeyboard reads context, and the interstitial calls use activity, so both are set
        // before any listener can fire.
        context = this;
        activity = this;
        checkNumerologyCompatibilityButton = findViewById(R.id.checkNumerologyCompatibilityResult);

        yourBirthDate = findViewById(R.id.your_birth_date);
        partnerBirthDate = findViewById(R.id.partner_birth_date);
        dob = findViewById(R.id.your_birthdate_textview);
        pdob = findViewById(R.id.partner_birth_date_textview);
        txt = findViewById(R.id.sample_text_compatibilitytest);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_numerology_test);
        head = findViewById(R.id.head);

        // The regular face is used for the inputs and the sample text, and the bold face for the
        // button and the headings.
        Face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        Face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        yourBirthDate.setTypeface(Face1);
        partnerBirthDate.setTypeface(Face1);

        checkNumerologyCompatibilityButton.setTypeface(Face2);
        dob.setTypeface(Face2);
        pdob.setTypeface(Face2);
        head.setTypeface(Face2);
        txt.setTypeface(Face1);

        sharedPreferencesUserDetails = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);

        // When no "userdateofbirth" is stored, the field shows the placeholder "DD/MM/YYYYY". That
        // text is not empty, so the format check in isDateValid decides whether it passes.
        yourBirthDate.setText(sharedPreferencesUserDetails.getString("userdateofbirth", "DD/MM/YYYYY"));


        partnerBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, and the picker then opens on today's date.
                hideKeyboard(v);
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // DatePickerDialog reports a zero-based month, hence the +1, and a day or month
                // below 10 gets a leading zero. Example: 5 March 1990 arrives as (1990, 2, 5) and
                // is written as "05/03/1990".
                DatePickerDialog datePic = new DatePickerDialog(NumerlogyCompatibilityTest.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateToShow = "", monthToShow, dayToShow;
                        monthToShow = String.valueOf(monthOfYear + 1);
                        dayToShow = String.valueOf(dayOfMonth);
                        if (monthOfYear + 1 < 10) {
                            monthToShow = String.valueOf(monthOfYear + 1);
                            StringBuilder b = new StringBuilder(monthToShow);
                            b.insert(0, "0");
                            monthToShow = b.toString();
                        }
                        if (dayOfMonth < 10) {
                            dayToShow = String.valueOf(dayOfMonth);
                            StringBuilder b = new StringBuilder(dayToShow);
                            b.insert(0, "0");
                            dayToShow = b.toString();
                        }
                        dateToShow = dayToShow + "/" + monthToShow + "/" + year;
                        partnerBirthDate.setText(dateToShow);
                    }
                }, mYear, mMonth, mDay);
                datePic.show();

            }
        });

        // Uses the same picker and zero padding as the partner field, but writes into your own
        // date field.
        yourBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                DatePickerDialog datePic = new DatePickerDialog(NumerlogyCompatibilityTest.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateToShow = "", monthToShow, dayToShow;
                        monthToShow = String.valueOf(monthOfYear + 1);
                        dayToShow = String.valueOf(dayOfMonth);
                        if (monthOfYear + 1 < 10) {
                            monthToShow = String.valueOf(monthOfYear + 1);
                            StringBuilder b = new StringBuilder(monthToShow);
                            b.insert(0, "0");
                            monthToShow = b.toString();
                        }
                        if (dayOfMonth < 10) {
                            dayToShow = String.valueOf(dayOfMonth);
                            StringBuilder b = new StringBuilder(dayToShow);
                            b.insert(0, "0");
                            dayToShow = b.toString();
                        }
                        dateToShow = dayToShow + "/" + monthToShow + "/" + year;
                        yourBirthDate.setText(dateToShow);
                    }
                }, mYear, mMonth, mDay);
                datePic.show();
            }
        });

        // The field text is read when the button is tapped and stored in the entered-date fields,
        // which calculateYourNumbersAndGetResult then parses. The calculation runs only when
        // validation passes.
        checkNumerologyCompatibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                yourEnteredBirthDate = yourBirthDate.getText().toString();
                partnerEnteredBirthDate = partnerBirthDate.getText().toString();
                if (isDateValid(yourEnteredBirthDate, partnerEnteredBirthDate)) {
                    calculateYourNumbersAndGetResult();
                }
            }
        });
        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows an interstitial and then closes this screen, the same as onBackPressed
                // does for the system back button.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
            }
        });
        // The ad containers are filled once here. The helper kept in the field is then driven by
        // onResume, onPause and onDestroy.
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholder);
    }

    /**
     * Closes the soft keyboard using the window token of the tapped view and the context set in
     * onCreate.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Checks run in a fixed order: your date empty, partner date empty, your format, partner
     * format. The first failure shows its alert and returns false, so one tap shows at most one
     * message. The format rules live in GeneralFunctions.checkDateFormat.
     */
    private Boolean isDateValid(String yourDate, String partnerDate) {
        generalFunctions = new GeneralFunctions();
        if (yourDate.isEmpty()) {
            generalFunctions.showAlertDialog(context, "Please enter your birth date");
            return false;

        } else if (partnerDate.isEmpty()) {
            generalFunctions.showAlertDialog(context, "Please enter yourpartner birth date");
            return false;

        } else if (!generalFunctions.checkDateFormat(yourDate)) {
            generalFunctions.showAlertDialog(context, "Please enter your birth date in correct format");
            return false;
        } else if (!generalFunctions.checkDateFormat(partnerDate)) {
            generalFunctions.showAlertDialog(context, "Please enter your partner's birthdate in correct format");
            return false;
        } else {
            return true;
        }
    }

    private void calculateYourNumbersAndGetResult() {
        // Splits on "/" into day, month and year. Fewer than three parts throws an index error,
        // and non-digits make parseInt throw, so this must only run after isDateValid.
        String[] separated = yourEnteredBirthDate.split("/");
        yday = Integer.parseInt(separated[0]);  //day
        ymonth = Integer.parseInt(separated[1]);    //month
        yyear = Integer.parseInt(separated[2]);      //year

        String[] separatedp;
        separatedp = partnerEnteredBirthDate.split("/");
        pday = Integer.parseInt(separatedp[0]);  //pday
        pmonth = Integer.parseInt(separatedp[1]);  //pmonth
        pyear = Integer.parseInt(separatedp[2]); //pyear

        // Each part gets a number of passes suited to its size: one for the month, two for the
        // day, three for the year. Example: for 29/12/1985, day 29 -> 11 -> 2, month 12 -> 3, and
        // year 1985 -> 203 -> 23 -> 5.
        ycalday = caltosingledigit(yday, 2);
        ycalmonth = caltosingledigit(ymonth, 1);
        ycalyear = caltosingledigit(yyear, 3);
        pcalday = caltosingledigit(pday, 2);
        pcalmonth = caltosingledigit(pmonth, 1);
        pcalyear = caltosingledigit(pyear, 3);
        // The reduced parts are summed and reduced again with three passes. In the example, 2 + 3
        // + 5 = 10 -> 1 -> 1 -> 1, so that date gives life path 1.
        yLifePath = caltosingledigit((ycalday + ycalmonth + ycalyear), 3);
        pLifePath = caltosingledigit((pcalday + pcalmonth + pcalyear), 3);

        if (yLifePath >= 10) {
            yLifePath = caltosingledigit(yLifePath, 1);
        } else if (pLifePath >= 10) {
            pLifePath = caltosingledigit(pLifePath, 1);
        }
        // "yourNumber" and "partnerNumber" are the keys NumerologyCompatibilityResult reads from
        // its extras.
        Bundle bundle = new Bundle();
        Log.e("Numbers", "" + yLifePath + "  " + pLifePath);
        bundle.putInt("yourNumber", yLifePath);
        bundle.putInt("partnerNumber", pLifePath);
        Intent intent = new Intent(this, NumerologyCompatibilityResult.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each pass replaces x with its last digit plus the remaining digits (x % 10 + x / 10). y
     * limits the number of passes, so the result can still have two digits. Example: x = 1985 with
     * y = 3 gives 203, 23, then 5; x = 99 with y = 1 gives 18.
     */
    public int caltosingledigit(int x, int y) {
        for (int i = 0; i < y; i++) {
            rem = x % 10;
            ans = x / 10;
            x = rem + ans;
        }
        return x;
    }


    /**
     * Resume is passed on to the interstitial helper, the banner helper and IronSource, so their
     * ads follow this screen's state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    /**
     * Pause is passed to the same three ad components as onResume.
     */
    @Override
    public void onPause() {
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
        IronSource.onPause(this);

    }

    /**
     * The banner helper's ads are released before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    /**
     * The system back button shows an interstitial, then lets the default handling close the
     * screen.
     */
    @Override
    public void onBackPressed() {
        Ads_Interstitial.INSTANCE.displayInterstitial(activity);
        super.onBackPressed();
    }
}
