/*
 * Shows the love compatibility percentage and description for the two zodiac signs named in the
 * launching intent, looked up through DataBaseHelper, with banner, native and interstitial ads
 * around them. Every onCreate raises a visit counter stored in the "MYPREFERENCE" file. When the
 * counter is 1 or above 6, a Play in-app review request runs in the background, and a later back
 * press either launches that review via RateAndReview or falls back to a custom rate dialog. Share
 * taps raise another counter that, past 12, makes back open the rate dialog instead of leaving the
 * screen.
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

public class LoveCompatibilityResult extends AppCompatActivity {
    TextView loveCompatibilityPercent;
    TextView loveCompatibilityResult;
    TextView head;
    String userZodiacSign;
    String partnerZodiacSign;
    Typeface face1, face2;
    DataBaseHelper dataBaseHelper;
    /**
     * Keeps the dialog last built by RATE_DIALOG, so its buttons and onDestroy can dismiss it;
     * null until RATE_DIALOG runs.
     */
    Dialog dialogR;
    ImageView backArrowBtnImg, shareResultBtnImg;
    Activity activity;
    /**
     * These are static and assigned only in onCreate, so the back, share and rating methods depend
     * on onCreate having run. FriendshipCompatibilityResult opens the same file with the same
     * keys, so both screens count into the same numbers.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    Boolean isbackpressed;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Stays null until the asynchronous request in requestReviewInfo succeeds. While null,
     * RateAndReview shows the custom dialog instead of the Play review flow.
     */
    ReviewInfo reviewInfo;

    /**
     * Created only in requestReviewInfo, so it is null on visits where the counter did not call
     * for a review request.
     */
    ReviewManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_compatibility_result);
        activity = this;
        // Mobile Ads initialization is started with an empty callback, and the rest of onCreate
        // does not wait for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loveCompatibilityResult = findViewById(R.id.love_compatibility_result);
        loveCompatibilityPercent = findViewById(R.id.love_compatibility_percentage);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_love_result);
        shareResultBtnImg = findViewById(R.id.share_love_result_btn);
        head = findViewById(R.id.head);
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        loveCompatibilityResult.setTypeface(face1);
        head.setTypeface(face2);
        // If createDatabse throws IOException, the trace is printed and execution continues to the
        // lookups below.
        try {
            dataBaseHelper = new DataBaseHelper(getApplicationContext());
            dataBaseHelper.createDatabse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The launching intent has to supply "userZodiacSignNameString" and
        // "partnerZodiacSignNameString"; together they select both the percentage and the
        // description text.
        Bundle extras = getIntent().getExtras();
        userZodiacSign = extras.getString("userZodiacSignNameString");
        partnerZodiacSign = extras.getString("partnerZodiacSignNameString");
        loveCompatibilityPercent.setText(dataBaseHelper.getLoveCompatibilityPercentage(userZodiacSign, partnerZodiacSign));
        loveCompatibilityResult.setText(dataBaseHelper.getLoveCompatibilityResult(userZodiacSign, partnerZodiacSign));
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholderLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholderLayout);
        // Count result screen visits to decide when to request an in-app review
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // apply updates the in-memory preferences immediately and writes to disk later, so the
        // getInt calls on the next line read the new value.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        // Trace: the counter stores 1 on the first visit, which requests review info. Stored
        // values 2 through 6 skip the request, and every visit from 7 on requests it until
        // RateAndReview puts the counter back to 1.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            requestReviewInfo(getApplicationContext());
        }
        shareResultBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share raises the "count" counter that onBackPressed checks before forcing
                // the rate dialog.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share", "category",
                        "love_compatibility_result", false, false);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Unlike the friendship screen, the share also carries a subject line taken from
                // R.string.actionname.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.actionname));
                // Html.fromHtml converts the br tags into line breaks, and String.valueOf reduces
                // the result to plain text. The app link is added after the conversion, so it
                // stays outside the markup.
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(getApplicationContext().getResources().getString(R.string.sharemsg1)
                        + "<br>" + getApplicationContext().getResources().getString(R.string.sharemsglove)
                        + "<br>" + "Percentage: " + loveCompatibilityPercent.getText() + "<br>" + loveCompatibilityResult.getText() + "<br><br>" +
                        getApplicationContext().getResources().getString(R.string.sharemsg3) + "<br> ") + MyApplication.appurl));
                startActivity(Intent.createChooser(sendIntent, getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });

        // The arrow shows an interstitial and finishes at once, skipping onBackPressed and
        // therefore all review and rate dialog checks.
        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
            }
        });
    }

    /**
     * Order of checks: a visit counter at 1 or above 6 goes to RateAndReview. Otherwise, 13
     * recorded shares or a rate dialog never built opens RATE_DIALOG. Only when neither holds does
     * an interstitial show and the screen close. Trace on a fresh install: back on visit 1 runs
     * RateAndReview, and back on visit 2 sees applaunched at 0 and opens the dialog.
     */
    @Override
    public void onBackPressed() {
        isbackpressed = true;

        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else {
            if ((sharedPreferences.getInt("count", 0) > 12
                    || sharedPreferences.getInt("applaunched", 0) == 0)) {
                // The share count is committed as 0 before the dialog opens, so another forced
                // dialog needs 13 new share taps.
                editor.putInt("count", 0);
                editor.commit();

                RATE_DIALOG();
            } else {
                Ads_Interstitial.INSTANCE.displayInterstitial(this);
                super.onBackPressed();
            }
        }

    }

    /**
     * Builds and shows the rate prompt. Both buttons log an event and finish the screen: "yes"
     * first opens MyApplication.appurl with ACTION_VIEW, and "later" first shows an interstitial.
     */
    private void RATE_DIALOG() {

        // "applaunched" works as a shown-once flag, moving from 0 to 1 when the dialog is first
        // built and never beyond. From then on, onBackPressed stops forcing the dialog for that
        // reason.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int applaunched = sharedPreferences.getInt("applaunched", 0);
            applaunched = applaunched + 1;

            editor.putInt("applaunched", applaunched);
            editor.commit();
        }

        View rate_us = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        Window window1 = dialogR.getWindow();
        // The no-title feature must be requested before setContentView, because the window rejects
        // feature requests after content is set.
        window1.requestFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rate_us);
        // Back and outside taps cannot dismiss the dialog, so the user has to pick one of the two
        // buttons.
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
                // Unlike the friendship screen, choosing "later" here also shows an interstitial
                // before finishing.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
                dialogR.cancel();
            }
        });
        // Only the size bits of screenLayout are kept. Xlarge gives 30, large gives 26, and any
        // other bucket gives 18 for the message and both buttons.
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

        // Showing is skipped once the activity is finishing, so no dialog is attached to a closing
        // screen.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }

    /**
     * Requests a ReviewInfo from Play with the application context. The listener only stores the
     * result; the prompt is launched later by RateAndReview.
     */
    void requestReviewInfo(final Context context) {

        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // A failed request leaves reviewInfo null, which later routes the back press to
                // the custom dialog.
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
     * Called from onBackPressed only when the visit counter is 1 or above 6.
     */
    public void RateAndReview() {
        // A counter above 6 is set back to 1, so the next onCreate stores 2 and a new request
        // comes once the count climbs back to 7. A counter of exactly 1 is left as it is.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();

        }

        try {
            if (manager != null && reviewInfo != null) {
                // The flow is launched on this activity. The listener finishes the screen without
                // checking the task, so it closes whether or not a review card was shown.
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
            // An exception while launching the review also falls back to the custom dialog.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }

    }

    /**
     * Raises the share count only while it is below 13, so it stops at 13, the value onBackPressed
     * treats as above 12 before resetting it to 0.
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
     * Passes the resume on to the interstitial helper, the banner helper and IronSource, matching
     * the calls in onPause.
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
        // The ad helpers are paused before the framework's onPause, and IronSource after it.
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
