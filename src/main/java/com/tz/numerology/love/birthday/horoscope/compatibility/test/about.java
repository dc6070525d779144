/*
 * Shows the selected sign's name and icon, links on to the match, compatibility, profile and home
 * screens, and decides on the way out whether to ask for a rating. Each onCreate adds one to a
 * visit counter in shared preferences. On the first visit, and on any visit after the sixth, it
 * fetches Play in-app review info in the background. onBackPressed then launches the review flow,
 * falls back to a custom rate dialog, or leaves normally with an interstitial. The preferences and
 * editor are static, so every method that reads them relies on onCreate having assigned them
 * first.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;

public class about extends AppCompatActivity {

    /**
     * Comes from the launching Intent extra and is passed unchanged to the match screen, the
     * compatibility screen and the self-relaunch.
     */
    String userZodiacSignName;
    TextView userZodiacSignNameTextView;
    ImageView luckyColor ;
    ImageView backArrowBtnImg, sharebtnImage;
    ImageView userZodiacSignImage;
    BottomNavigationView bottomNavigation;
    Button aboutmatchbtn;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    Boolean isbackpressed;
    Activity activity;
    /**
     * Holds the "inappreview", "count" and "applaunched" counters that decide when a rating prompt
     * appears.
     */
    static SharedPreferences sharedPreferences;
    Dialog dialogR;
    static SharedPreferences.Editor editor;

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        activity=this;
        aboutmatchbtn = findViewById(R.id.aboutmatchbtn);
        luckyColor = findViewById(R.id.luckyColor);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        userZodiacSignImage = findViewById(R.id.user_zodiac_sign_image_about);
        userZodiacSignNameTextView = findViewById(R.id.user_zodiac_sign_name_about);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_about);
        sharebtnImage = findViewById(R.id.sharebtn_about);


        // The same string both labels the screen and picks the icon.
        userZodiacSignName = getIntent().getStringExtra("userZodiacSignName");
        userZodiacSignNameTextView.setText(userZodiacSignName);
        setuserZodiacSignImage(userZodiacSignName);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Review
        sharedPreferences = this.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The counter is raised before it is read, so the first visit reads 1.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        // Example: visits read 1, 2, 3 and so on. Visit 1 and visits 7, 8 and later prefetch
        // review info, while visits 2 to 6 do not. RateAndReview later resets any value above 6
        // back to 1.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            requestReviewInfo(getApplicationContext());
        }
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholder);

        aboutmatchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap through the app's analytics before opening the match screen with
                // the same sign.
                MyApplication.eventAnalytics.trackEvent("Category", "category","match",false,false);
                Intent intent = new Intent(about.this, matchActivity.class);
                intent.putExtra("userZodiacSignName", userZodiacSignName);
                startActivity(intent);
            }
        });
        navigationSetItemIconTintList();

        // Item 0 is selected before the listener is attached, so this first selection starts no
        // screen.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(0).getItemId());
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent = null;
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        intent = new Intent(about.this, yourHoroscope.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case R.id.compatibilitytest:
                        intent = new Intent(about.this, CompatibilityTest.class);
                        intent.putExtra("userZodiacSignName", userZodiacSignName);
                        break;
                    case R.id.yourprofile:
                        intent = new Intent(about.this, YourProfile.class);
                        break;
                    default:
                        // Any other item restarts this screen with the same sign name.
                        intent = new Intent(about.this, about.class);
                        intent.putExtra("userZodiacSignName", userZodiacSignName);
                        break;
                }
                startActivity(intent);
                return true;
            }

        });

        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
            }
        });
        sharebtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share counts toward the "count" threshold that onBackPressed checks.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share", "category","about",false,false);
                // The share Intent carries only a subject line taken from resources, and the
                // chooser lets the user pick the target app.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.actionname));
                startActivity(Intent.createChooser(shareIntent, getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });
    }


    /**
     * Maps the twelve exact, case-sensitive names to their drawables; any other name shows the
     * Gemini icon.
     */
    private void setuserZodiacSignImage(String userZodiacSignName) {
        switch (userZodiacSignName) {
            case "Aries":
                userZodiacSignImage.setImageResource(R.drawable.aries);
                break;

            case "Taurus":
                userZodiacSignImage.setImageResource(R.drawable.taurus);
                break;

            case "Gemini":
                userZodiacSignImage.setImageResource(R.drawable.gemini);
                break;

            case "Cancer":
                userZodiacSignImage.setImageResource(R.drawable.cancer);
                break;

            case "Leo":
                userZodiacSignImage.setImageResource(R.drawable.leo);
                break;

            case "Virgo":
                userZodiacSignImage.setImageResource(R.drawable.virgo);
                break;

            case "Libra":
                userZodiacSignImage.setImageResource(R.drawable.libra);
                break;

            case "Scorpio":
                userZodiacSignImage.setImageResource(R.drawable.scorpio);
                break;

            case "Sagittarius":
                userZodiacSignImage.setImageResource(R.drawable.sagittarius);
                break;

            case "Capricorn":
                userZodiacSignImage.setImageResource(R.drawable.capricorn);
                break;

            case "Aquarius":
                userZodiacSignImage.setImageResource(R.drawable.aquarius);
                break;

            case "Pisces":
                userZodiacSignImage.setImageResource(R.drawable.pisces);
                break;

            default:
                userZodiacSignImage.setImageResource(R.drawable.gemini);
                break;
        }
    }

    /**
     * Only fetches the review info and shows nothing to the user. The request runs asynchronously,
     * so reviewInfo stays null until it succeeds, and RateAndReview falls back to the custom
     * dialog while it is still null.
     */
    void requestReviewInfo(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });

    }

    //    ================================Bottom Navigation color===================================================
    private void navigationSetItemIconTintList() {
        // Rows are matched from top to bottom and the first match wins, so the unchecked and
        // checked rows decide the colour.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked},  // checked
                        new int[]{android.R.attr.state_activated},  // activated
                        new int[]{-android.R.attr.state_activated},  // not activated
                },
                new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#7FECFE"), Color.parseColor("#7FECFE"), Color.parseColor("#FFFFFF")}
        );
        ColorStateList colorStateList1 = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked},  // checked
                        new int[]{android.R.attr.state_activated},  // activated
                        new int[]{-android.R.attr.state_activated},  // not activated
                },
                new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#7FECFE"), Color.parseColor("#7FECFE"), Color.parseColor("#FFFFFF")}
        );
        // Icons and labels take identical colour lists, so a checked item's icon and text change
        // together.
        bottomNavigation.setItemIconTintList(colorStateList);
        bottomNavigation.setItemTextColor(colorStateList1);
    }
    /**
     * Called from onBackPressed when the visit counter is 1 or above 6. A counter above 6 is first
     * reset to 1, so the next visit reads 2 and the prompt waits until the counter passes 6 again.
     * If review info is ready, it launches the Play flow and finishes when that flow completes.
     * Otherwise, or if the launch throws, it shows the custom dialog instead.
     */
    public void RateAndReview() {

        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }
        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // The screen finishes whether or not the user left a review, because this
                        // listener runs on any completion of the flow.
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
     * applaunched goes from 0 to 1 on the first dialog and is not raised again here, so the
     * applaunched == 0 case in onBackPressed stops applying after that; commit writes it at once.
     */
    private  void RATE_DIALOG() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("applaunched", sharedPreferences.getInt("applaunched", 0) + 1);
            editor.commit();
        }
        View view = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        Window window = dialogR.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        // Back presses and taps outside cannot cancel the dialog, so it closes only through its
        // two buttons, and both of them also finish this screen.
        dialogR.setCancelable(false);


        TextView textView = dialogR.findViewById(R.id.ratedailog_text);
        textView.setTextColor(Color.BLACK);
        textView.setText(getResources().getString(R.string.rate_us));

        Button btnyes = dialogR.findViewById(R.id.btn_yes);
        Button btnno = dialogR.findViewById(R.id.btn_later);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.eventAnalytics.trackEvent("Rate", "rate","Yes_I_Will",false,false);
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
                dialogR.cancel();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.eventAnalytics.trackEvent("Rate", "rate","Rate_Later",false,false);
                finish();
                dialogR.cancel();
            }
        });


        // Only the size bits of screenLayout choose the text size, so normal and small screens
        // fall through to the default of 18.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                // on an extra large screen device ...
                textView.setTextSize(30);
                btnyes.setTextSize(30);
                btnno.setTextSize(30);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // on a large screen device ...
                textView.setTextSize(26);
                btnyes.setTextSize(26);
                btnno.setTextSize(26);
                break;

            default:
                textView.setTextSize(18);
                btnyes.setTextSize(18);
                btnno.setTextSize(18);
                break;
        }

        // A finishing screen gets no dialog, but the applaunched mark above has already been
        // written.
        if (!this.isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }
    public void AddRateClicks() {
        // The count stops at 13. A share at 12 raises it to 13 and later shares leave it there,
        // which is just enough to pass the > 12 check in onBackPressed.
        if (sharedPreferences.getInt("count", 0) < 13) {
            editor.putInt("count", sharedPreferences.getInt("count", 0) + 1);
            editor.commit();

            Log.e("clicks ", sharedPreferences.getInt("count", 0) + "");
        }

    }

    @Override
    public void onBackPressed() {
        isbackpressed = true;

        // This is the same test as in onCreate, so a visit that prefetched review info is the one
        // that tries the review flow on the way out.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else {

            // After 13 shares, or before any rate dialog has been shown, the share count is
            // cleared and the dialog takes the place of leaving; the dialog's buttons then finish
            // the screen.
            if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
                editor.putInt("count", 0);
                editor.commit();
                RATE_DIALOG();
            } else {
                // Only this plain path leaves at once and shows an interstitial.
                super.onBackPressed();
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Passes resume on to the interstitial and banner helpers and to IronSource, matching the
        // pause calls below.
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
}
