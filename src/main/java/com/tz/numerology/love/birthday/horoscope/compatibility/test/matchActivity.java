/*
 * Shows the day's love, friendship and career matches for the zodiac sign named in the launching
 * intent, read from a dated JSON file, along with that sign's image and date range. onCreate binds
 * the views, sets the sign's image and range, queues the request and counts the open in
 * SharedPreferences. The response handler finds the entry for the sign, then fills in the three
 * match names and their images; if the request or parsing fails, an error text replaces the match
 * layout. Three stored counters drive the rating logic: inappreview rises with each open, count
 * rises with share clicks, and the rate dialog sets applaunched. onBackPressed reads all three to
 * choose between the review flow, the rate dialog and leaving for yourHoroscope.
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
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields (queue, the three match strings, preferences and editor) are shared by every
 * instance, and each onCreate or response overwrites them with the latest values.
 */
public class matchActivity extends AppCompatActivity {

    /**
     * These hold the match values parsed from the latest response. Because they are static, they
     * keep the previous values until a later response for any instance replaces them.
     */
    static String love_match;
    static String friendship_match;
    static String career_match;

    static RequestQueue queue;
    String love_match_zodiac_sign;
    Typeface face1, face2;
    TextView love_match_textview, friendship_match_textview, career_match_textview, signDateTextView, todaymatch, head, txt1, txt2, txt3;
    ImageView love_match_imageview, friendship_match_imageview, career_match_imageview;
    ImageView shareBtnImage;
    /**
     * Set to the local day as dd-MM-yyyy each time the request URL is built.
     */
    String today;
    /**
     * The error text and the match layout are shown in place of each other; only the two response
     * failure paths swap them.
     */
    TextView responseErrorTextView;
    RelativeLayout horizontalScrollView;
    BottomNavigationView bottomNavigation;

    ArrayList<String> compatibleSignsList_Aquarius;
    ArrayList<String> compatibleSignsList_Aries;
    ArrayList<String> compatibleSignsList_Cancer;
    ArrayList<String> compatibleSignsList_Capricorn;
    ArrayList<String> compatibleSignsList_Gemini;
    ArrayList<String> compatibleSignsList_Leo;
    ArrayList<String> compatibleSignsList_Libra;
    ArrayList<String> compatibleSignsList_Pisces;
    ArrayList<String> compatibleSignsList_Sagittarius;
    ArrayList<String> compatibleSignsList_Scorpio;
    ArrayList<String> compatibleSignsList_Taurus;
    ArrayList<String> compatibleSignsList_Virgo;

    TextView userZodiacSignNameTextView;
    String userZodiacSignNameString;
    ImageView userZodiacSignImageView;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    /**
     * Maps a capitalized sign name to its drawable and to signDateNum, the index into signdate.
     * The name must not be null, because a switch on a null String throws NullPointerException.
     * Matching is exact, so "aries" or " Aries" reaches default. That shows the gemini image and
     * leaves signDateNum unchanged; on a fresh instance it is still 0, which selects the Aries
     * range.
     */
    private void setuserZodiacSignImage(String userZodiacSignName) {
        switch(userZodiacSignName){
            case "Aries":
                userZodiacSignImageView.setImageResource(R.drawable.aries);
                signDateNum = 0;
                break;
            case "Taurus":
                userZodiacSignImageView.setImageResource(R.drawable.taurus);
                signDateNum = 1;
                break;
            case "Gemini":
                userZodiacSignImageView.setImageResource(R.drawable.gemini);
                signDateNum = 2;
                break;
            case "Cancer":
                userZodiacSignImageView.setImageResource(R.drawable.cancer);
                signDateNum = 3;
                break;
            case "Leo":
                userZodiacSignImageView.setImageResource(R.drawable.leo);
                signDateNum = 4;
                break;
            case "Virgo":
                userZodiacSignImageView.setImageResource(R.drawable.virgo);
                signDateNum = 5;
                break;
            case "Libra":
                userZodiacSignImageView.setImageResource(R.drawable.libra);
                signDateNum = 6;
                break;
            case "Scorpio":
                userZodiacSignImageView.setImageResource(R.drawable.scorpio);
                signDateNum = 7;
                break;
            case "Sagittarius":
                userZodiacSignImageView.setImageResource(R.drawable.sagittarius);
                signDateNum = 8;
                break;
            case "Capricorn":
                userZodiacSignImageView.setImageResource(R.drawable.capricorn);
                signDateNum = 9;
                break;
            case "Aquarius":
                userZodiacSignImageView.setImageResource(R.drawable.aquarius);
                signDateNum = 10;
                break;
            case "Pisces":
                userZodiacSignImageView.setImageResource(R.drawable.pisces);
                signDateNum = 11;
                break;

            default:
                userZodiacSignImageView.setImageResource(R.drawable.gemini);
                break;
        }
    }

    /**
     * Index 0 to 11 into signdate, assigned in the order Aries through Pisces by
     * setuserZodiacSignImage.
     */
    int signDateNum;
    ImageView backArrowBtnImg;
    /**
     * One range per sign, read through signDateNum. The order must stay in step with the switch in
     * setuserZodiacSignImage, or the wrong range shows for a sign.
     */
    String[] signdate = {"(Mar 21 - Apr 19)", "(Apr 20 - May 20)", "(May 21 - June 20)", "(June 21 - July 22)",
            "(July 23 - Aug 22)", "(Aug 23 - Sept 22)",
            "(Sept 23 - Oct 22)", "(Oct 23 - Nov 21)",
            "(Nov 22 - Dec 21)", "(Dec 22 - Jan 19)",
            "(Jan 20 - Feb 18)", "(Feb 19 - Mar 20)"};

    //inapp
    ReviewInfo reviewInfo;
    /**
     * requestReviewInfo fills both fields. RateAndReview launches the review flow only when both
     * are non-null.
     */
    ReviewManager manager;

    /**
     * The most recently built rate dialog. Its buttons cancel it, and onDestroy dismisses it if it
     * is still set.
     */
    Dialog dialogR;
    //for rate dailog
    static SharedPreferences sharedPreferences;
    /**
     * Static like the preferences it edits, so each onCreate replaces it. Other methods write
     * through it using apply or commit.
     */
    static SharedPreferences.Editor editor;
    /**
     * Set when back is pressed. The response loop checks it after each array item and stops early.
     */
    Boolean isbackpressed = false;
    /**
     * This activity, kept for the ad helper calls made from listeners and lifecycle methods.
     */
    Activity activity;

    /**
     * The steps run in order: bind views, set the image and range, apply fonts, queue the request,
     * configure navigation, count the open for the review prompt, then attach ads. The ad helper
     * must be created here, because onResume, onPause and onDestroy call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match);
        activity = matchActivity.this;
        // The queue is static and made once, so each opening does not start more threads.
        if (queue == null) queue = Volley.newRequestQueue(this);
        
        //Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                
            }
        });

        userZodiacSignImageView = findViewById(R.id.user_zodiac_sign_image_match);
        userZodiacSignNameTextView = findViewById(R.id.user_zodiac_sign_name_match);
        // The sign name from the intent is used both for display and to find this sign's entry in
        // the response array.
        userZodiacSignNameString = getIntent().getStringExtra("userZodiacSignName");
        userZodiacSignNameTextView.setText(userZodiacSignNameString);

        //linking back button
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_match);

        //linking share button
        shareBtnImage = findViewById(R.id.sharebtn_match);

        //linking match layout
        signDateTextView = findViewById(R.id.sign_date_match_textview);
        horizontalScrollView = findViewById(R.id.horizontal_scrollview);
        
        //horizontal scrollview response error textview
        responseErrorTextView= findViewById(R.id.horizontal_scroll_textview);
        // The error text starts hidden and the match layout visible.
        responseErrorTextView.setVisibility(View.INVISIBLE);
        horizontalScrollView.setVisibility(View.VISIBLE);

        // Must run before the signdate lookup below, because it sets signDateNum.
        setuserZodiacSignImage(userZodiacSignNameString);
        
        //Settin text on each items of horizontal scroll view

        signDateTextView.setText(signdate[signDateNum]);
        // The header and label views below use the bold face.
        todaymatch = findViewById(R.id.today_match_textview);

        head= findViewById(R.id.head);
        txt1= findViewById(R.id.txt1);
        txt2= findViewById(R.id.txt2);
        txt3= findViewById(R.id.txt3);

        //matches textview and imageViews
        love_match_textview=findViewById(R.id.love_match_sign_name);
        love_match_imageview=findViewById(R.id.love_match_image);
        friendship_match_textview=findViewById(R.id.friendship_match_sign_name);
        friendship_match_imageview=findViewById(R.id.friendship_match_image);
        career_match_textview=findViewById(R.id.career_match_sign_name);
        career_match_imageview=findViewById(R.id.career_match_image);

        //fonts
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Loaded from the app's assets on each onCreate. face1 is used only for the date range and
        // face2 for every other label set here.
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        love_match_textview.setTypeface(face2);
        friendship_match_textview.setTypeface(face2);
        career_match_textview.setTypeface(face2);

        signDateTextView.setTypeface(face1);
        userZodiacSignNameTextView.setTypeface(face2);
        todaymatch.setTypeface(face2);
        head.setTypeface(face2);
        txt1.setTypeface(face2);
        txt2.setTypeface(face2);
        txt3.setTypeface(face2);

        // The request runs in the background. Its handlers can run after onCreate returns and use
        // the match views bound above.
        getResponseJSONTodaysMatch(userZodiacSignNameString);

        //bottom navigation
        bottomNavigation=findViewById(R.id.bottomNavigationView);
        navigationSetItemIconTintList();
        // The first menu item is selected before the listener is attached, so this selection does
        // not reach navListener and start another activity.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(0).getItemId());
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);

        // Reassigns the static preferences and editor to this instance.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Add review clicks for Review
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        // The counter was just incremented, so it is 1 on the first open and the review is
        // prefetched then. Opens 2 to 6 skip the prefetch, and every open from the 7th prefetches
        // until RateAndReview resets the counter to 1. For example, a stored 6 becomes 7 here, and
        // 7 > 6 starts the request.
        if (sharedPreferences.getInt("inappreview", 0) > 6|| sharedPreferences.getInt("inappreview", 0) == 1) {
            requestReviewInfo(getApplicationContext());
        }

        //Back Arrow Button Listener
        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an interstitial through the ad helper and then closes this screen,
                // skipping the rating choices made in onBackPressed.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
            }
        });

        //Share Button Listener
        shareBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the share toward the count > 12 threshold that onBackPressed checks.
                AddRateClicks();
                MyApplication.eventAnalytics.trackEvent("Share","category","match",false,false);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Lines are joined with <br> so that Html.fromHtml turns them into line breaks.
                // The match names are read from the text views, so before a response arrives they
                // carry whatever text those views already had.
                String shareBody =getApplicationContext().getResources().getString(R.string.sharemsg1)+"<br>"+
                                  getApplicationContext().getResources().getString(R.string.sharemsgMatch)
                                  +"<br>Love: "+love_match_textview.getText()
                        +"<br>Friendship: "+friendship_match_textview.getText()
                        +"<br>Career: "+career_match_textview.getText()
                        +"<br><br>"+getApplicationContext().getResources().getString(R.string.sharemsg3)+"<br> ";
                // the store link is appended as plain text after the HTML conversion
                intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(shareBody)
                        + MyApplication.appurl));
                // The chooser lets the user pick the target app, under a localized title.
                startActivity(Intent.createChooser(intent,getApplicationContext().getResources().getString(R.string.sharevia)));
            }
        });

        //Banner and Native Banner Ads
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout placeholderLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        // Loads banner and native ads into the two frames. The same helper later receives the
        // resume, pause and destroy calls.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout,placeholderLayout);

    }

    /**
     * Asks the Play review API for a ReviewInfo in the background. The result reaches reviewInfo
     * only when the task completes, which can be after RateAndReview has already checked it. A
     * failed task leaves reviewInfo as it was, so RateAndReview falls back to the rate dialog.
     */
    void requestReviewInfo(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                    // There was some problem, continue regardless of the result.
                }
            }
        });
    }

    /**
     * Launches the review fetched by requestReviewInfo, or the rate dialog when none is ready. The
     * counter reset comes first, so it is saved even if the launch throws.
     */
    public void RateAndReview() {

        // Once the counter is above 6 it goes back to 1, so the next open raises it to 2 and the
        // prompt waits until it passes 6 again. A value of exactly 1 is left unchanged.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }

        try {
            // Both must be set: manager is created in requestReviewInfo, and reviewInfo is set
            // only after that task succeeds.
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // The task result is not checked, so the activity finishes whatever the
                        // review flow's outcome.
                        finish();
                    }
                });
            } else {
                //show showRateUs dailog if some error occurs or null
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            //show showRateUs dailog if some error occurs
            RATE_DIALOG();
        }
    }

    //for rate  dialog

    private void RATE_DIALOG() {
        // applaunched goes from 0 to 1 with the first dialog and stays at 1, so onBackPressed no
        // longer picks the dialog on that ground. commit writes synchronously, so the new value is
        // stored before the dialog appears.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            editor.putInt("applaunched", sharedPreferences.getInt("applaunched", 0) + 1);
            editor.commit();
        }

        View v = View.inflate(matchActivity.this, R.layout.rate_us_dialog, null);

        dialogR = new Dialog(matchActivity.this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only the two buttons close it, and each also finishes the activity.
        dialogR.setCancelable(false);

        TextView ratedailog_text = dialogR.findViewById(R.id.ratedailog_text);
        ratedailog_text.setTextColor(Color.BLACK);
        ratedailog_text.setText(getResources().getString(R.string.rate_us));
        Button btn_yes = dialogR.findViewById(R.id.btn_yes);
        Button btn_later = dialogR.findViewById(R.id.btn_later);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Yes_I_Will",false,false);
                // Opens the app's store page from MyApplication.appurl, then finishes this screen.
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
                dialogR.cancel();
            }
        });
        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Rate_Later",false,false);
                finish();
                dialogR.cancel();
            }
        });
         /* Setting the dialog text size according to the device screen size*/
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            //setting text size for extra large screens
            ratedailog_text.setTextSize(30);
            // Every other size, including undefined, gets 18. Sizes are in sp, the TextView
            // default unit.
            btn_yes.setTextSize(30);
            btn_later.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //setting text size for large screens
            ratedailog_text.setTextSize(26);
            btn_yes.setTextSize(26);
            btn_later.setTextSize(26);
        } else {
            //setting text size in size normal ( Standard Devices )
            ratedailog_text.setTextSize(18);
            btn_yes.setTextSize(18);
            btn_later.setTextSize(18);
        }

        // The dialog is built in every case but shown only if the activity is not already
        // finishing, since it belongs to this activity's window.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }


    /**
     * Increments count only while it is below 13, so it tops out at 13, the one value that passes
     * the count > 12 test in onBackPressed. For example, 12 becomes 13, and a later call at 13
     * changes nothing.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("count", 0) < 13) {
            editor.putInt("count", sharedPreferences.getInt("count", 0) + 1);
            editor.commit();
            Log.e("clicks ", "" + sharedPreferences.getInt("count", 0));
        }
    }

    /**
     * Chooses one of three exits, in this order: the review path when inappreview is 1 or above 6;
     * the rate dialog when count has reached 13 or applaunched is still 0; otherwise a normal back
     * with an interstitial and a start of yourHoroscope. The first two branches do not call super,
     * so the activity stays open until the dialog buttons or the review listener finish it.
     */
    @Override
    public void onBackPressed() {
        // Set first, so a response still being parsed stops its loop early.
        isbackpressed = true;

        if (sharedPreferences.getInt("inappreview", 0) > 6|| sharedPreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else if (sharedPreferences.getInt("count", 0) > 12 || sharedPreferences.getInt("applaunched", 0) == 0) {
            // Resetting count means it must climb back to 13 before this branch fires for that
            // reason again.
            editor.putInt("count", 0);
            editor.commit();
            RATE_DIALOG();
        } else {
            // super finishes this activity; the interstitial and the start of yourHoroscope follow
            // it.
            super.onBackPressed();
            Ads_Interstitial.INSTANCE.displayInterstitial(activity);
            startActivity(new Intent(matchActivity.this, yourHoroscope.class));
        }
    }

    //* life cycle of app*//

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on to both ad helpers and to IronSource so they follow this
        // screen's visibility.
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

        /**
         * Builds one ColorStateList and applies it to both icons and labels. States and iconColors
         * pair by index, and Android uses the first state set that matches, so an unchecked item
         * is white and a checked item is #7FECFE.
         */
        private void navigationSetItemIconTintList() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},  // unchecked
                new int[]{android.R.attr.state_checked},  // checked
                new int[]{android.R.attr.state_activated},  // activated
                new int[]{-android.R.attr.state_activated}  // unactivated
        };

        int[] iconColors = new int[]{

                Color.parseColor("#FFFFFF"),  //normal
                Color.parseColor("#7FECFE"),  //selected

                Color.parseColor("#7FECFE"),   // activated
                Color.parseColor("#FFFFFF"),  //unactivated

        };
        ColorStateList iconColorStates = new ColorStateList(states, iconColors);
        ColorStateList textColorStates = new ColorStateList(states, iconColors);
        bottomNavigation.setItemIconTintList(iconColorStates);
        bottomNavigation.setItemTextColor(textColorStates);

    }

    //bottom navigation listener
    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                // Each selection starts an activity and returns true, so the item shows as
                // selected. Home uses NEW_TASK with CLEAR_TASK, which clears the task and makes
                // yourHoroscope its root. The compatibility item passes the sign name on, and any
                // other id reopens this screen.
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    Intent intent;
                    switch (item.getItemId()) {
                        case R.id.home:
                            intent = new Intent(matchActivity.this, yourHoroscope.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            break;
                        case R.id.compatibilitytest:
                            intent = new Intent(matchActivity.this, CompatibilityTest.class);
                            intent.putExtra("userZodiacSignName", userZodiacSignNameString);
                            break;
                        case R.id.yourprofile:
                            intent = new Intent(matchActivity.this, YourProfile.class);
                            break;
                        default:
                            intent = new Intent(matchActivity.this, matchActivity.class);
                            break;

                    }
                    //start the intent and activity
                    startActivity(intent);
                    return true;
                }
            };

    //****** get and set response to views *****//
    public void setLoveMatchZodiacSignImage(String love_match_zodiac_sign) {
        // Accepts a lowercase sign name with or without one leading space. Any other form, such as
        // a capitalized name or two leading spaces, shows the gemini image. A null value throws
        // from the switch.
        switch(love_match_zodiac_sign){
            case "aries":
            case " aries":
                love_match_imageview.setImageResource(R.drawable.aries);
                break;
            case "taurus":
            case " taurus":
                love_match_imageview.setImageResource(R.drawable.taurus);
                break;
            case "gemini":
            case " gemini":
                love_match_imageview.setImageResource(R.drawable.gemini);
                break;
            case "cancer":
            case " cancer":
                love_match_imageview.setImageResource(R.drawable.cancer);
                break;
            case "leo":
            case " leo":
                love_match_imageview.setImageResource(R.drawable.leo);
                break;
            case "virgo":
            case " virgo":
                love_match_imageview.setImageResource(R.drawable.virgo);
                break;
            case "libra":
            case " libra":
                love_match_imageview.setImageResource(R.drawable.libra);
                break;
            case "scorpio":
            case " scorpio":
                love_match_imageview.setImageResource(R.drawable.scorpio);
                break;
            case "sagittarius":
            case " sagittarius":
                love_match_imageview.setImageResource(R.drawable.sagittarius);
                break;
            case "capricorn":
            case " capricorn":
                love_match_imageview.setImageResource(R.drawable.capricorn);
                break;
            case "aquarius":
            case " aquarius":
                love_match_imageview.setImageResource(R.drawable.aquarius);
                break;
            case "pisces":
            case " pisces":
                love_match_imageview.setImageResource(R.drawable.pisces);
                break;
            default:
                love_match_imageview.setImageResource(R.drawable.gemini);
                break;
        }
    }
    /**
     * Applies the same name-to-drawable mapping as setLoveMatchZodiacSignImage, but to the
     * friendship image, including the gemini default for unmatched names.
     */
    public void setFriendshipMatchZodiacSignImage(String friendship_match_zodiac_sign) {
        switch(friendship_match_zodiac_sign){
            case "aries":
            case " aries":
                friendship_match_imageview.setImageResource(R.drawable.aries);
                break;
            case "taurus":
            case " taurus":
                friendship_match_imageview.setImageResource(R.drawable.taurus);
                break;
            case "gemini":
            case " gemini":
                friendship_match_imageview.setImageResource(R.drawable.gemini);
                break;
            case "cancer":
            case " cancer":
                friendship_match_imageview.setImageResource(R.drawable.cancer);
                break;
            case "leo":
            case " leo":
                friendship_match_imageview.setImageResource(R.drawable.leo);
                break;
            case "virgo":
            case " virgo":
                friendship_match_imageview.setImageResource(R.drawable.virgo);
                break;
            case "libra":
            case " libra":
                friendship_match_imageview.setImageResource(R.drawable.libra);
                break;
            case "scorpio":
            case " scorpio":
                friendship_match_imageview.setImageResource(R.drawable.scorpio);
                break;
            case "sagittarius":
            case " sagittarius":
                friendship_match_imageview.setImageResource(R.drawable.sagittarius);
                break;
            case "capricorn":
            case " capricorn":
                friendship_match_imageview.setImageResource(R.drawable.capricorn);
                break;
            case "aquarius":
            case " aquarius":
                friendship_match_imageview.setImageResource(R.drawable.aquarius);
                break;
            case "pisces":
            case " pisces":
                friendship_match_imageview.setImageResource(R.drawable.pisces);
                break;
            default:
                friendship_match_imageview.setImageResource(R.drawable.gemini);
                break;
        }
    }
    /**
     * Applies the same mapping to the career image. The handler calls it before the other two, but
     * the order does not matter because each one sets only its own view.
     */
    public void setCareerMatchZodiacSignImage(String career_match_zodiac_sign) {
        switch(career_match_zodiac_sign){
            case "aries":
            case " aries":
                career_match_imageview.setImageResource(R.drawable.aries);
                break;
            case "taurus":
            case " taurus":
                career_match_imageview.setImageResource(R.drawable.taurus);
                break;
            case "gemini":
            case " gemini":
                career_match_imageview.setImageResource(R.drawable.gemini);
                break;
            case "cancer":
            case " cancer":
                career_match_imageview.setImageResource(R.drawable.cancer);
                break;
            case "leo":
            case " leo":
                career_match_imageview.setImageResource(R.drawable.leo);
                break;
            case "virgo":
            case " virgo":
                career_match_imageview.setImageResource(R.drawable.virgo);
                break;
            case "libra":
            case " libra":
                career_match_imageview.setImageResource(R.drawable.libra);
                break;
            case "scorpio":
            case " scorpio":
                career_match_imageview.setImageResource(R.drawable.scorpio);
                break;
            case "sagittarius":
            case " sagittarius":
                career_match_imageview.setImageResource(R.drawable.sagittarius);
                break;
            case "capricorn":
            case " capricorn":
                career_match_imageview.setImageResource(R.drawable.capricorn);
                break;
            case "aquarius":
            case " aquarius":
                career_match_imageview.setImageResource(R.drawable.aquarius);
                break;
            case "pisces":
            case " pisces":
                career_match_imageview.setImageResource(R.drawable.pisces);
                break;
            default:
                career_match_imageview.setImageResource(R.drawable.gemini);
                break;
        }
    }

    /**
     * Builds the URL of the day's match file from the local date and queues a GET. Volley delivers
     * the response and error callbacks on the main thread, so both handlers update views directly.
     */
    private void getResponseJSONTodaysMatch(String userZodiacSignName) {
        String jsonURL;
        today = getcurrentdayDateString();

        // The dd-MM-yyyy format splits into exactly three parts: day, month and year.
        String[] splitArray = today.split("-");
        String dayT = splitArray[0];
        String monthT = splitArray[1];
        String yearT = splitArray[2];


        // Drops one leading zero so the URL uses unpadded numbers: a day of 05 becomes 5, a month
        // of 09 becomes 9, and 12 stays 12. Removing one character is enough, because neither
        // field can be 00.
        if (dayT.charAt(0) == '0') {
            StringBuilder sb = new StringBuilder(dayT);
            sb.deleteCharAt(0);
            dayT = sb.toString();
        }
        if (monthT.charAt(0) == '0') {
            StringBuilder sb = new StringBuilder(monthT);
            sb.deleteCharAt(0);
            monthT = sb.toString();
        }
        Log.e("Get date", "ymt " + monthT + "yyt " + yearT);

        // The path is the year, then a fixed folder, then a day-month-year file name, and the
        // whole URL passes through MyApplication.dataUrl before use.
        jsonURL = MyApplication.dataUrl("https://horoscopes.example/" + yearT +"/"+ "zodiacmatch" +"/"+ dayT+"-"+monthT+"-"+yearT+".json");
        Log.e("jsonlink",jsonURL);
            // Request a JSON object from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, jsonURL, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                // Expects an array under today_match whose items each hold a name
                                // and a sign object with love, friendship and career strings. A
                                // missing key throws JSONException and goes to the catch below.
                                JSONArray arr = response.getJSONArray("today_match");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject currobj = arr.getJSONObject(i);

                                    String sign_val = currobj.getString("name");
                                    if (sign_val == null) break;

                                    // The comparison ignores case, so a lowercase entry still
                                    // matches the capitalized intent name. The loop does not stop
                                    // on a match, so a later entry for the same sign overwrites an
                                    // earlier one.
                                    if (sign_val.equalsIgnoreCase(userZodiacSignNameString)) {
                                       JSONObject obj=currobj.getJSONObject("sign");
                                        love_match=obj.getString("love");
                                        friendship_match = obj.getString("friendship");
                                        career_match = obj.getString("career");
                                        Log.e("Match","Love"+love_match);
                                        Log.e("Match","Friendship"+friendship_match);
                                        Log.e("Match","Career"+career_match);
                                        love_match_textview.setText(love_match);
                                        friendship_match_textview.setText(friendship_match);
                                        career_match_textview.setText(career_match);
                                        setCareerMatchZodiacSignImage(career_match);
                                        setFriendshipMatchZodiacSignImage(friendship_match);
                                        setLoveMatchZodiacSignImage(love_match);
                                    }

                                    // Stops after the current item once back has been pressed,
                                    // leaving later items unread.
                                    if (isbackpressed) {
                                        break;
                                    }

                                }
                            } catch (JSONException exception) {
                                //horizontal scrollview response error
                                horizontalScrollView.setVisibility(View.INVISIBLE);
                                // A parse failure is handled like a request failure:
                                // check_the_date appears when a network is connected, otherwise
                                // connection_error. Match views that an earlier item already
                                // filled keep their values but are hidden along with the layout.
                                responseErrorTextView.setVisibility(View.VISIBLE);
                                if(isNetworkAvailable()){
                                    responseErrorTextView.setText(getResources().getString(R.string.check_the_date));

                                } else{
                                    responseErrorTextView.setText(getResources().getString(R.string.connection_error));
                                }

                                Log.e("JSONException", exception.getMessage());
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //horizontal scrollview response error
                            horizontalScrollView.setVisibility(View.INVISIBLE);
                            // This is the same fallback as the parse failure. A connected device
                            // that still gets an error, such as no file for that day, sees
                            // check_the_date.
                            responseErrorTextView.setVisibility(View.VISIBLE);
                            if(isNetworkAvailable()){
                                responseErrorTextView.setText(getResources().getString(R.string.check_the_date));
                                Log.e("Respone", "volley error" +  error);

                            } else{
                                responseErrorTextView.setText(getResources().getString(R.string.connection_error));
                            }
                            Log.e("Respone", "volley error" +  error);

                        }
                    });
            // Adding the request to the shared queue starts it; its handlers refer to this
            // instance's views and fields.
            queue.add(jsObjRequest);

    }
    /**
     * Uses the device's default time zone, so the file requested is for the local day. Locale.US
     * keeps the digits Latin, as the file names are.
     */
    private String getcurrentdayDateString() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }


    //Checks if an active network connection is available
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports offline when there is no active network, where getActiveNetworkInfo returns
        // null, and also when that network exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
