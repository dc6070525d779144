/*
 * Shows the friendship compatibility percentage and text for the two zodiac signs passed in the
 * launching intent, read through DataBaseHelper, and places banner, native and interstitial ads
 * around them. Each onCreate raises a visit counter in the "MYPREFERENCE" preference file. When
 * that counter is 1 or above 6, a Play in-app review request starts in the background, and the
 * next back press either launches that review through RateAndReview or falls back to the custom
 * rate dialog. Share taps feed a second counter that, once past 12, makes back show the rate
 * dialog instead of leaving.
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

public class FriendshipCompatibilityResult extends AppCompatActivity {
    TextView friendshipCompatibilityPercent;
    TextView friendshipCompatibilityResult;
    TextView head;
    String userZodiacSign;
    String partnerZodiacSign;
    Typeface face1, face2;
    DataBaseHelper dataBaseHelper;
    /**
     * Holds the dialog most recently built by RATE_DIALOG, so its button handlers and onDestroy
     * can close it; it is null until the dialog is first built.
     */
    Dialog dialogR;
    ImageView backArrowBtnImg,shareResultBtnImg;
    Activity activity;
    /**
     * These are static and assigned only in onCreate, so every method that reads them needs
     * onCreate to have run first. LoveCompatibilityResult opens the same file with the same keys,
     * so visits and shares on either screen move one shared set of counters.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    Boolean isbackpressed;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Set asynchronously by requestReviewInfo when the Play request succeeds. It stays null before
     * completion or on failure, and a null value sends RateAndReview to the custom dialog.
     */
    ReviewInfo reviewInfo;

    /**
     * Created only inside requestReviewInfo, so it stays null on visits whose counter did not
     * qualify for a review request.
     */
    ReviewManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendship_compatibility_result);
        activity = this;
        friendshipCompatibilityPercent = findViewById(R.id.friendship_compatibility_percentage);
        friendshipCompatibilityResult = findViewById(R.id.friendship_compatibility_result);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_friendship_result);
        shareResultBtnImg = findViewById(R.id.share_friendship_result_btn);
        head = findViewById(R.id.head);
        face1 = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Bold.ttf");
        friendshipCompatibilityResult.setTypeface(face1);
        head.setTypeface(face2);
        // Starts Mobile Ads initialization with an empty completion callback; onCreate carries on
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // An IOException from createDatabse is only printed, and the lookups below still run
        // against the helper.
        try {
            dataBaseHelper = new DataBaseHelper(getApplicationContext());
            dataBaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The launching intent must carry both "userZodiacSignNameString" and
        // "partnerZodiacSignNameString"; the pair is the lookup key for both the percentage and
        // the description.
        Bundle extras = getIntent().getExtras();
        userZodiacSign = extras.getString("userZodiacSignNameString");
        partnerZodiacSign = extras.getString("partnerZodiacSignNameString");
        friendshipCompatibilityPercent.setText(dataBaseHelper.getFriendshipCompatibilityPercentage(userZodiacSign,partnerZodiacSign));
        friendshipCompatibilityResult.setText(dataBaseHelper.getFriendshipCompatibilityResult(userZodiacSign,partnerZodiacSign));
        // Count result screen visits to decide when to request an in-app review
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the getInt calls just below already read the raised value.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        // Trace: the first visit stores 1 and requests review info. Visits that store 2 to 6 skip
        // the request. From 7 on, every visit requests it until RateAndReview resets the counter
        // to 1.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            requestReviewInfo(getApplicationContext());
        }
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholderLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholderLayout);
        // The on-screen arrow shows an interstitial and finishes directly. It never passes through
        // onBackPressed, so it never triggers the review or rate dialog logic.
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
                // Each share tap advances the "count" counter that onBackPressed checks before
                // forcing the rate dialog.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share", "category",
                        "friendship_compatibility_result", false, false);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Html.fromHtml turns the br tags into line breaks, and String.valueOf flattens
                // the result to plain text. The app link is appended after that conversion, so it
                // is not parsed as markup.
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(getApplicationContext().getResources().getString(R.string.sharemsg1)
                        +"<br>"+getApplicationContext().getResources().getString(R.string.sharemsgfriendship)
                        +"<br>"+"Percentage: "+friendshipCompatibilityPercent.getText()+"<br>"+friendshipCompatibilityResult.getText()+"<br><br>"+
                        getApplicationContext().getResources().getString(R.string.sharemsg3)+"<br> ")+MyApplication.appurl));
                startActivity(Intent.createChooser(sendIntent, getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });
    }
    /**
     * Builds and shows a rate prompt. Both buttons log an analytics event and finish this screen;
     * "yes" also opens MyApplication.appurl with ACTION_VIEW first.
     */
    private void RATE_DIALOG() {

        // "applaunched" acts as a shown-once flag: it goes from 0 to 1 the first time the dialog
        // is built and is never raised further. After that, onBackPressed no longer forces the
        // dialog on that condition.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int applaunched = sharedPreferences.getInt("applaunched", 0);
            applaunched = applaunched + 1;

            editor.putInt("applaunched", applaunched);
            editor.commit();
        }

        View rate_us = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        Window window1 = dialogR.getWindow();
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content has been added.
        window1.requestFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rate_us);
        // Because the dialog is not cancelable, the back key and outside taps leave it open; only
        // its two buttons close it.
        dialogR.setCancelable(false);

        TextView ratedailog_text = dialogR.findViewById(R.id.ratedailog_text);
        ratedailog_text.setTextColor(Color.BLACK);

        ratedailog_text.setText(getResources().getString(R.string.rate_us));
        final Button yes = dialogR.findViewById(R.id.btn_yes);
        final Button cancel = dialogR.findViewById(R.id.btn_later);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, false);
                Uri uri1 = Uri.parse(MyApplication.appurl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri1);

                startActivity(intent);
                finish();
                dialogR.cancel();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, false);
                finish();
                dialogR.cancel();
            }
        });
        // Masking screenLayout keeps only the size bucket. Xlarge screens get 30, large get 26,
        // and every other bucket gets 18, applied to the message and both buttons.
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                ratedailog_text.setTextSize(30);
                yes.setTextSize(30);
                cancel.setTextSize(30);
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                ratedailog_text.setTextSize(26);
                yes.setTextSize(26);
                cancel.setTextSize(26);
                break;
            default:
                ratedailog_text.setTextSize(18);
                yes.setTextSize(18);
                cancel.setTextSize(18);
                break;
        }

        // The dialog is shown only while the activity is not already finishing, so no dialog is
        // attached to a screen that is going away.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }

    /**
     * Asks Play for a ReviewInfo using the application context. The result arrives later on the
     * listener and is only stored; the prompt itself waits for RateAndReview.
     */
    void requestReviewInfo(final Context context) {

        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // On failure nothing is stored, so reviewInfo stays null and the later back press
                // uses the custom dialog.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });

    }

    /**
     * Reached from onBackPressed only when the visit counter is 1 or above 6.
     */
    public void RateAndReview() {
        // Resetting a counter above 6 to 1 restarts the cycle: the next onCreate stores 2, and a
        // request comes again once visits bring it back to 7. A counter already at 1 is left
        // unchanged.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();

        }

        try {
            if (manager != null && reviewInfo != null) {
                // The review flow is launched on this activity. Its listener finishes the screen
                // without inspecting the task, so the screen closes whether or not a review card
                // appeared.
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        finish();
                    }
                });
            } else {
                // Fall back to the custom dialog when no review info is available
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            // Any exception while launching the flow also ends in the custom dialog.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }

    }

    /**
     * Raises the share counter only while it is below 13, so it stops at 13. Once onBackPressed
     * sees it above 12, it resets the counter to 0 and shows the dialog.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("count", 0) < 13) {
            int ratecount = sharedPreferences.getInt("count", 0);
            ratecount = ratecount + 1;
            editor.putInt("count", ratecount);
            editor.commit();
            Log.e("clicks ", ratecount + "");
        }

    }
    /**
     * Order of checks: a visit counter at 1 or above 6 goes to RateAndReview. Otherwise, a share
     * count of 13 or a rate dialog never built shows RATE_DIALOG. Only when neither applies does
     * the screen close, followed by an interstitial. Trace on a fresh install: the back press on
     * visit 1 goes to RateAndReview, and the back press on visit 2 finds applaunched at 0 and
     * shows the dialog.
     */
    @Override
    public void onBackPressed() {
        isbackpressed = true;

        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else {
            if ((sharedPreferences.getInt("count", 0) > 12
                    || sharedPreferences.getInt("applaunched", 0) == 0)) {
                // The share count is cleared with a synchronous commit before the dialog appears,
                // so the next forced dialog needs 13 fresh share taps.
                editor.putInt("count", 0);
                editor.commit();

                RATE_DIALOG();
            } else {
                super.onBackPressed();
                Ads_Interstitial.INSTANCE.displayInterstitial(this);
            }
        }

    }
    /**
     * Forwards resume to the interstitial helper, the banner helper and IronSource, mirroring the
     * calls in onPause.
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
        // The banner and interstitial helpers are paused before the framework's onPause;
        // IronSource is paused after it.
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
