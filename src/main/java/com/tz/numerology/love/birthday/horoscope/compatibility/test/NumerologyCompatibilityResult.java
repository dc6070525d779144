/*
 * Shows how compatible two life path numbers are, taking the percentage and the description text
 * from DataBaseHelper, and lets the user share the result as plain text. The numbers arrive in the
 * Intent extras. The screen also runs a rating prompt driven by counters in the "MYPREFERENCE"
 * preferences. "inappreview" counts visits and decides when Play in-app review info is fetched
 * ahead of time, "count" counts share taps, and "applaunched" marks whether the custom rate dialog
 * has been built. onBackPressed chooses between the in-app review, the custom dialog, and an
 * interstitial followed by a normal back. The first two paths close the screen through finish.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;

public class NumerologyCompatibilityResult extends AppCompatActivity {
    DataBaseHelper dataBaseHelper;
    int yourNumberInt, partnerNumberInt;
    TextView yourNumber, yourPartnerNumber, numerologyCompatibilityPercentage, numerologyCompatibilityResult, head;
    ImageView shareResultBtnImg, backArrowBtnImg;
    Typeface Face1, Face2;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    Activity activity;
    TextView txt1, txt2;
    //RateUs
    Dialog dialogR;
    /**
     * These are static, so all instances share the values last set in onCreate. The rating methods
     * read them and therefore must run only after onCreate.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numerology_result);
        activity = this;
        //Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        shareResultBtnImg = findViewById(R.id.share_numerology_result_btn);

        yourNumber = findViewById(R.id.your_number);
        yourPartnerNumber = findViewById(R.id.your_partner_number);
        numerologyCompatibilityPercentage = findViewById(R.id.numerology_compatibility_percentage);
        numerologyCompatibilityResult = findViewById(R.id.numerology_compatibility_result);
        head = findViewById(R.id.head);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);

        // Expects the extras added by NumerlogyCompatibilityTest. A missing key reads as 0 through
        // getInt.
        Bundle bundle = getIntent().getExtras();
        yourNumberInt = bundle.getInt("yourNumber");
        partnerNumberInt = bundle.getInt("partnerNumber");
        yourNumber.setText(String.valueOf(yourNumberInt));
        yourPartnerNumber.setText(String.valueOf(partnerNumberInt));

        backArrowBtnImg = findViewById(R.id.back_arrow_btn_numerology_result);
        Face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        Face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        numerologyCompatibilityResult.setTypeface(Face1);
        txt1.setTypeface(Face1);
        txt2.setTypeface(Face1);
        head.setTypeface(Face2);

        // The database is set up before the lookups below. An IOException is only logged, and the
        // lookups still run.
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        try {
            dataBaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The ad containers are filled once here. The helper is then driven by onResume, onPause
        // and onDestroy.
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholder);

        // Both lookups take the pair as (your number, partner's number), in that order.
        numerologyCompatibilityPercentage.setText(dataBaseHelper.getNumerologyCompatibilityPercentage(yourNumberInt, partnerNumberInt));
        numerologyCompatibilityResult.setText(dataBaseHelper.getNumerologyCompatibilityResult(yourNumberInt, partnerNumberInt));

        //RateUs
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // apply updates the in-memory preferences at once, so the reads below already see the new
        // count. The fetch happens on visit 1 and on every visit after 6: 0 -> 1 requests, visits
        // 2 to 6 skip, and visit 7 requests. RateAndReview later resets a count above 6 back to 1.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if(sharedPreferences.getInt("inappreview",0)>6 || sharedPreferences.getInt("inappreview",0)==1) {
            requestReviewInfo(getApplicationContext());
        }
        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
            }
        });
        shareResultBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share tap counts toward the "count" limit that onBackPressed uses to show
                // the rate dialog.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share", "category", "numerology_compatibility_result", false, false);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSubject = getResources().getString(R.string.actionname);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                // The body is written as HTML with <br> line breaks and converted by
                // Html.fromHtml. The percentage and description are taken from the views as
                // displayed, and the app URL is appended after the conversion.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getApplicationContext().getResources().getString(R.string.sharemsg1) + "<br>" + getApplicationContext().getResources().getString(R.string.sharemsgNumerology) + "<br><br>My Lifepath Number: " + yourNumberInt + "<br>Partner's Lifepath Number: " + partnerNumberInt + "<br>Percentage: " + numerologyCompatibilityPercentage.getText() + "<br>" + numerologyCompatibilityResult.getText() + "<br><br>" + getApplicationContext().getResources().getString(R.string.sharemsg3) + "<br> ") + MyApplication.appurl);
                startActivity(Intent.createChooser(sharingIntent, getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });
    }
    //RateUs
    ReviewInfo reviewInfo;
    /**
     * manager and reviewInfo stay null until requestReviewInfo runs and its task succeeds. While
     * either is null, RateAndReview uses the custom dialog instead.
     */
    ReviewManager manager;

    /**
     * Builds the custom rate dialog, which cannot be cancelled. Both of its buttons finish this
     * activity, so the dialog also ends the back flow.
     */
    private void RATE_DIALOG() {
        // Marks the first build by moving "applaunched" from 0 to 1 with a synchronous commit.
        // This turns off the applaunched == 0 branch in onBackPressed.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int count = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", ++count);
            editor.commit();
        }
        View v = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);
        dialogR.setCancelable(false);

        TextView text_view = dialogR.findViewById(R.id.ratedailog_text);
        text_view.setTextColor(Color.BLACK);
        //Set Text
        text_view.setText(getResources().getString(R.string.rate_us));


        Button btn_yes = dialogR.findViewById(R.id.btn_yes);
        Button btn_later = dialogR.findViewById(R.id.btn_later);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, false);
                // Opens MyApplication.appurl in a viewing app, then closes both this screen and
                // the dialog.
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
                finish();
                dialogR.cancel();
            }
        });

        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, false);
                finish();
                dialogR.cancel();
            }
        });

        // Text size follows the screen size class: 30 on extra-large, 26 on large, 18 otherwise,
        // in the scaled-pixel unit that setTextSize(float) uses.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            text_view.setTextSize(30);
            btn_yes.setTextSize(30);
            btn_later.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            text_view.setTextSize(26);
            btn_yes.setTextSize(26);
            btn_later.setTextSize(26);
        } else {
            text_view.setTextSize(18);
            btn_yes.setTextSize(18);
            btn_later.setTextSize(18);
        }


        // While the activity is finishing, the dialog is built but never shown.
        if (!isFinishing()) {

            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }


    /**
     * Asks Play for review info asynchronously. On success the result is kept in reviewInfo for
     * RateAndReview; on failure only a log entry is written and reviewInfo keeps its old value.
     */
    void requestReviewInfo(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });
    }
    Boolean isbackpressed;
    /**
     * First resets a visit count above 6 back to 1. If review info was fetched, it launches the
     * in-app review and finishes the screen once the flow completes, whatever the result. Without
     * that info, or on any exception, it shows the custom dialog instead.
     */
    public void RateAndReview() {
        if (sharedPreferences.getInt("inappreview",0)>6){
            editor.putInt("inappreview",1).apply();
        }
        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                    finish();
                });
            } else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }
    }
    public void AddRateClicks() {
        // Counts share taps up to 13 and then stops. A count of 12 becomes 13, and later taps
        // leave it at 13 until onBackPressed resets it to 0 when it shows the dialog.
        if (sharedPreferences.getInt("count", 0) < 13) {
            int count = sharedPreferences.getInt("count", 0);
            editor.putInt("count", ++count);
            editor.commit();
            Log.e("clicks ", "" + count);
        }
    }
    /**
     * Resume is passed on to the interstitial helper, the banner helper and IronSource.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {
        // A rate dialog still showing goes with the screen.
        if (dialogR != null) dialogR.dismiss();
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        isbackpressed = true;
        if (sharedPreferences.getInt("inappreview",0)>6 || sharedPreferences.getInt("inappreview",0)==1) {
            RateAndReview();
        }
        else if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("count", 0);
            editor.commit();
            RATE_DIALOG();
        } else {
            Ads_Interstitial.INSTANCE.displayInterstitial(activity);
            super.onBackPressed();
        }
    }
}
