/*
 * Shows the marriage compatibility percentage and text for two zodiac sign names passed in the
 * launching intent, reads both from DataBaseHelper, and adds ads, a share button and rating
 * prompts. onCreate fills the views, raises the "inappreview" visit counter in the "MYPREFERENCE"
 * preferences and, on the first visit or any visit past the sixth, asks the Play review API for a
 * ReviewInfo ahead of time. A later back press uses it: RateAndReview starts the Play review flow
 * if that ReviewInfo has arrived, otherwise RATE_DIALOG shows a custom dialog. A "count" of shares
 * and an "applaunched" flag decide when the custom dialog replaces the usual interstitial. The
 * static preference fields are assigned in onCreate, so every later method depends on onCreate
 * having run.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

public class MarriageCompatibilityResult extends AppCompatActivity {
    ImageView backArrowBtnImg, shareResultBtnImg;
    TextView marriageCompatibilityResult, head, marriageCompatibilityPercent;
    Dialog dialogR;
    DataBaseHelper dataBaseHelper;
    String userZodiacSign, partnerZodiacSign;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    Boolean isbackpressed;
    Activity activity;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    Typeface face1, face2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marriage_compatibility_result);
        activity = this;
        // Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        marriageCompatibilityResult = findViewById(R.id.marriage_compatibility_result);
        marriageCompatibilityPercent = findViewById(R.id.marriage_compatibility_percent);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_marriage_result);
        shareResultBtnImg = findViewById(R.id.share_marriage_result_btn);
        head = findViewById(R.id.head);
        head.setText("Marriage Result");
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        marriageCompatibilityResult.setTypeface(face1);
        head.setTypeface(face2);
        // createDatabse runs before the two lookups below; an IOException from it is only printed
        // and onCreate carries on.
        try {
            dataBaseHelper = new DataBaseHelper(getApplicationContext());
            dataBaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        userZodiacSign = extras.getString("userZodiacSignNameString");
        partnerZodiacSign = extras.getString("partnerZodiacSignNameString");
        // The same pair of sign names is the key for both queries, so the percentage and the text
        // always describe the same pairing.
        marriageCompatibilityPercent.setText(dataBaseHelper.getMarriageCompatibilityPercentage(userZodiacSign, partnerZodiacSign));
        marriageCompatibilityResult.setText(dataBaseHelper.getMarriageCompatibilityResult(userZodiacSign, partnerZodiacSign));

        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);

        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Trace of the counter: the first visit writes 1 and triggers the request (== 1), visits 2
        // to 6 skip it, and from the 7th visit on (> 6) it fires every time until RateAndReview
        // resets the counter to 1.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1)
            requestReviewInfo(getApplicationContext());

        // The back arrow shows an interstitial and finishes directly, so it bypasses the rating
        // logic in onBackPressed.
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
                // Each share counts toward the threshold that onBackPressed checks before it shows
                // the rate dialog.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share", "category", "marriage_compatibility_result", false, false);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The parts are joined with <br> so that Html.fromHtml below turns them into plain
                // text with line breaks. The percentage and text are read back from the views, so
                // the shared text matches what is on screen.
                String shareBodyText = getApplicationContext().getResources().getString(R.string.sharemsg1) + "<br>" + getApplicationContext().getResources().getString(R.string.sharemsgmarriage) + "<br>Percentage: " + marriageCompatibilityPercent.getText()  + "<br>" + marriageCompatibilityResult.getText()+ "<br><br>" + getApplicationContext().getResources().getString(R.string.sharemsg3) + "<br> ";
                // The store link is appended after the HTML conversion and lands after the
                // trailing break.
                String shareBodyText1 = String.valueOf(Html.fromHtml(shareBodyText)) + MyApplication.appurl;
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText1);
                startActivity(Intent.createChooser(sharingIntent, getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });
    }
    /**
     * Builds and shows the custom rate dialog. The first call moves "applaunched" from 0 to 1, so
     * the applaunched == 0 branch in onBackPressed fires only once. The dialog cannot be
     * cancelled, so the user has to press a button, and both buttons finish the activity.
     */
    private void RATE_DIALOG() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int applaunched = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", applaunched + 1);
            editor.commit();
        }

        @SuppressLint("InflateParams") final View dialog_view = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(dialog_view);
        dialogR.setCancelable(false);
        TextView textRate = dialogR.findViewById(R.id.ratedailog_text);
        textRate.setTextColor(Color.BLACK);
        textRate.setText(getResources().getString(R.string.rate_us));

        Button btnYes = dialogR.findViewById(R.id.btn_yes);
        Button btnLater = dialogR.findViewById(R.id.btn_later);

        // btn_yes Button Click Listener
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, false);
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
                dialogR.cancel();
            }
        });

        // btn_later Button Click Listener
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, false);
                finish();
                dialogR.cancel();
            }
        });
        // Masking screenLayout yields the size class: xlarge gets 30, large gets 26 and every
        // other size gets 18 (scaled pixels, the default unit of setTextSize).
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textRate.setTextSize(30.0f);
            btnYes.setTextSize(30.0f);
            btnLater.setTextSize(30.0f);
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textRate.setTextSize(26.0f);
            btnYes.setTextSize(26.0f);
            btnLater.setTextSize(26.0f);
        } else {
            textRate.setTextSize(18.0f);
            btnYes.setTextSize(18.0f);
            btnLater.setTextSize(18.0f);
        }
        // This guard prevents the dialog from being shown over an activity that is already
        // finishing.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }
    /**
     * Requests a ReviewInfo asynchronously and keeps it in the reviewInfo field. It stays null if
     * the request fails, has not finished yet, or was never made because the counter condition in
     * onCreate was false, and RateAndReview then falls back to RATE_DIALOG.
     */
    void requestReviewInfo(Context context) {

        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });
    }

    /**
     * Called only from onBackPressed, when the visit counter is 1 or above 6.
     */
    public void RateAndReview() {

        // The reset to 1 makes the next onCreate write 2, so the following prompt waits until the
        // counter passes 6 again. A counter of exactly 1 is left unchanged.
        if (sharedPreferences.getInt("inappreview", 0) > 6)
            editor.putInt("inappreview", 1).apply();
        try {
            // Both fields must be set. Otherwise, and on any exception below, the custom dialog is
            // shown instead.
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The flow has finished; no matter the result, close the screen.

                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                        finish();

                    }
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

    /**
     * The count only rises while it is below 13, so it stops at 13, the first value that satisfies
     * onBackPressed's > 12 test. For example, the 13th share reaches 13 and later shares leave it
     * there.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("count", 0) < 13) {
            int count = sharedPreferences.getInt("count", 0) + 1;
            editor.putInt("count", count);
            editor.commit();
            Log.e("clicks ", "" + count);
        }
    }

    /**
     * Checks are made in a fixed order: first the visit counter, then the share count or an unseen
     * dialog (count is reset to 0 so thirteen more shares are needed), and only then the
     * interstitial with a normal back. In the first two branches super.onBackPressed is not
     * called, and the screen closes through finish in the review callback or in the dialog
     * buttons.
     */
    @Override
    public void onBackPressed() {
        isbackpressed = true;
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1)
            RateAndReview();
        else {
            if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
                editor.putInt("count", 0);
                editor.commit();
                RATE_DIALOG();
            } else {
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad helpers and IronSource are paused and resumed together with the activity.
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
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

}
