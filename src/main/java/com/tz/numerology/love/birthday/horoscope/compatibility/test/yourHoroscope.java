/*
 * Shows the user's daily horoscope screen: it resolves a zodiac sign, shows its image and date
 * range, and hosts a three-page pager for yesterday, today and tomorrow, with tab labels that move
 * it. The sign comes from one of three sources, tried in order: a sign just picked on
 * ZodiacSignActivity, the sign saved in the "UserDetails" preferences when returning from
 * CompatibilityTest, or a sign computed from the stored birth date. Both the sign computation and
 * the image setter write signDateNum, which then indexes signdate. The screen also counts its
 * creations in "MYPREFERENCE" to decide when to prefetch a Play in-app review, and falls back to a
 * custom rate dialog when none is ready. It adds an overflow popup, bottom navigation and a
 * double-press exit, and passes lifecycle calls on to the ad helpers.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.IronSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class yourHoroscope extends AppCompatActivity {

    /**
     * Static, so its three slots are shared by every instance of this screen and outlive any one
     * of them.
     */
    static String[] dailyresult = new String[3];
    /**
     * Static; userZodiacSign is rewritten in each onCreate and read by the match button, the
     * compatibility navigation item and the saved preference.
     */
    static String userZodiacSign, sharetxt = "";
    static SharedPreferences sharedPreferences;
    /**
     * Static editor that onCreate assigns twice: first to the "UserDetails" editor to save the
     * sign, then to the "MYPREFERENCE" editor, which RATE_DIALOG, AddRateClicks and RateAndReview
     * then write through.
     */
    static SharedPreferences.Editor editor;
    static ViewPager mViewPager;
    static RequestQueue queue;
    static Typeface face1, face2;
    /**
     * Set to true only on the exit branch of onBackPressed and never reset in this class.
     */
    public static Boolean isbackpressed = false;
    SharedPreferences sharedPreferencesUserDetails;
    /**
     * Index 0 is Aries and the list runs through the year to Pisces at 11; the numbers assigned to
     * signDateNum in getUserZodiacSign and setuserZodiacSignImage must follow this order.
     */
    String[] signdate = {"(Mar 21 - Apr 19)", "(Apr 20 - May 20)", "(May 21 - June 20)", "(June 21 - July 22)", "(July 23 - Aug 22)", "(Aug 23 - Sept 22)", "(Sept 23 - Oct 22)", "(Oct 23 - Nov 21)", "(Nov 22 - Dec 21)", "(Dec 22 - Jan 19)", "(Jan 20 - Feb 18)", "(Feb 19 - Mar 20)"};
    String userdateOfBirth, today;
    SectionPageAdapter mSectionsPagerAdapter;
    TextView monthTextView, yearTextView, tomorrowTextViewActive, todayTextView, todayTextViewActive, yesterdayTextView, yesterdayTextViewActive, tomorrowTextView, userZoidacSignTextView, signDateTextView, head;
    ImageView userZodiacSignImage, popupmenu;
    PagerTabStrip pagerTabStrip;
    ActionBar actionBar;
    Toolbar toolbar;
    Button matchbtn;
    Context context;
    Activity activity;
    public CoordinatorLayout coordinatorLayout;
    PopupMenu popup;
    PopupWindow mPopupWindow;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Instance fields start at 0; getUserZodiacSign leaves a part at 0 when it holds the
     * placeholder, and signDateNum stays 0, the Aries range, if nothing sets it.
     */
    int monthint, yearint, dayint, signDateNum;
    Dialog dialogR;
    BottomNavigationView bottomNavigation;
    String TAG_DH = "daily_horoscope", TAG_NAME = "name", TAG_SIGN = "sign", TAG_GENERAL = "general", TAG_LOVE = "love", TAG_MONEY = "money", TAG_WORK = "work", TAG_RESULT = "result";
    /**
     * True only between a first back press and the dismissal of its hint snackbar.
     */
    boolean doubleBack = false;
    ReviewManager manager;
    /**
     * Filled asynchronously by requestReviewInfo and null until that request succeeds, which makes
     * RateAndReview use the custom dialog instead.
     */
    ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.your_horoscope);

        toolbar = findViewById(R.id.horoscope_action_bar);
        // Makes the toolbar the action bar that onCreateOptionsMenu fills.
        setSupportActionBar(toolbar);

        // The completion callback is empty, so nothing here waits for initialization before the ad
        // helper below starts loading.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        activity = yourHoroscope.this;
        context = this;

        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholderLayout = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, adPlaceholderLayout);

        Bundle bundle = getIntent().getExtras();
        sharedPreferencesUserDetails = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // The default is exactly the placeholder form that getUserZodiacSign skips field by field,
        // so a user with no saved date gets no parsed day or month.
        userdateOfBirth = sharedPreferencesUserDetails.getString("userdateofbirth", "DD/MM/YYYYY");

        signDateTextView = findViewById(R.id.sign_date_textview);

        // Made once; the static queue serves every later creation of this screen.
        if (queue == null) queue = Volley.newRequestQueue(this);

        userZoidacSignTextView = findViewById(R.id.user_zodiac_sign);
        matchbtn = findViewById(R.id.matchbtn);
        popupmenu = findViewById(R.id.action_bar_image);
        todayTextView = findViewById(R.id.today_textview);
        yesterdayTextView = findViewById(R.id.yesterday_textview);
        tomorrowTextView = findViewById(R.id.tomorrow_textview);
        todayTextViewActive = findViewById(R.id.today_active_textview);
        yesterdayTextViewActive = findViewById(R.id.yesterday_active_textview);
        tomorrowTextViewActive = findViewById(R.id.tomorrow_active_textview);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        head = findViewById(R.id.head);
        coordinatorLayout = findViewById(R.id.snackbar);

        // Both faces are static, so each creation of this screen reloads them from assets and
        // replaces the shared values.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        userZoidacSignTextView.setTypeface(face2);
        matchbtn.setTypeface(face1);
        todayTextView.setTypeface(face1);
        todayTextViewActive.setTypeface(face1);
        yesterdayTextViewActive.setTypeface(face1);
        yesterdayTextView.setTypeface(face1);
        tomorrowTextView.setTypeface(face1);
        tomorrowTextViewActive.setTypeface(face1);
        signDateTextView.setTypeface(face1);
        head.setTypeface(face2);
        navigationSetItemIconTintList();

        // The two one-shot flags set by other screens are checked first and cleared once used, so
        // a later creation without them falls through to computing the sign from the birth date.
        if (ZodiacSignActivity.userSelectedZodiac) {

            // This path requires the extra to be present, because setuserZodiacSignImage switches
            // on the name and switching on a null string throws.
            userZodiacSign = getIntent().getStringExtra("user_selected_zodiac_sign");
            userZoidacSignTextView.setText(userZodiacSign);
            setuserZodiacSignImage(userZodiacSign);
            ZodiacSignActivity.userSelectedZodiac = false;
        } else if (CompatibilityTest.back) {
            // Reads back the sign saved at the end of an earlier onCreate; when it is empty,
            // setuserZodiacSignImage is not called, so userZodiacSignImage stays null and
            // signDateNum keeps its current value.
            userZodiacSign = sharedPreferencesUserDetails.getString("userZodiacSign", "");
            if (!userZodiacSign.equals("") && userZodiacSign != null) {
                userZoidacSignTextView.setText(userZodiacSign);
                setuserZodiacSignImage(userZodiacSign);
            }
            CompatibilityTest.back = false;
        } else {
            // Also sets signDateNum whenever a date range matches.
            userZodiacSign = getUserZodiacSign(userdateOfBirth);
            // A date in no range, such as the stored placeholder, shows Gemini, as the image
            // switch does for unknown names.
            if (userZodiacSign == null) userZodiacSign = "Gemini";
            userZoidacSignTextView.setText(userZodiacSign);
            setuserZodiacSignImage(userZodiacSign);
        }
        // signDateNum comes from whichever of getUserZodiacSign or setuserZodiacSignImage ran
        // last; for example "Leo" sets 4 and shows "(July 23 - Aug 22)".
        signDateTextView.setText(signdate[signDateNum]);


        // The sign saved here is what the CompatibilityTest return path reads on a later creation.
        editor = sharedPreferencesUserDetails.edit();
        editor.putString("userZodiacSign", userZodiacSign);
        editor.apply();

        // The image view is only looked up inside setuserZodiacSignImage, so this check covers the
        // return path where that method was skipped.
        if (userZodiacSignImage != null) {
            userZodiacSignImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(yourHoroscope.this, ZodiacSignActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        popupmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        matchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(yourHoroscope.this, matchActivity.class);
                intent.putExtra("userZodiacSignName", userZodiacSign);
                startActivity(intent);
            }
        });

        // Number for in-app-review
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Counts creations of this screen; with the check below, a review is prefetched on the
        // first creation and on any creation after the sixth. Example: counts 1 and 7 request one,
        // counts 2 to 6 do not, and RateAndReview resets counts above 6 to 1, so the next creation
        // counts 2 and the cycle repeats.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1)
            requestReviewInfo(getApplicationContext());

        mSectionsPagerAdapter = new SectionPageAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Opens on the middle page, which the labels below treat as today; page 0 is yesterday and
        // page 2 is tomorrow.
        mViewPager.setCurrentItem(1);


        // Each label first updates the highlighted twin, then moves the pager to its page.
        yesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewVisibility(yesterdayTextView);
                mViewPager.setCurrentItem(0);
            }
        });
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewVisibility(todayTextView);
                mViewPager.setCurrentItem(1);
            }
        });
        tomorrowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextViewVisibility(tomorrowTextView);
                mViewPager.setCurrentItem(2);
            }
        });

        // The home item is selected before the listener is attached, so this first selection
        // starts no activity.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(0).getItemId());
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        intent = new Intent(yourHoroscope.this, yourHoroscope.class);
                        // Home restarts this screen as the only activity of a fresh task, so
                        // repeated presses do not stack copies.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case R.id.compatibilitytest:
                        intent = new Intent(yourHoroscope.this, CompatibilityTest.class);
                        // Passes the sign resolved above under the same key that the match button
                        // uses.
                        intent.putExtra("userZodiacSignName",userZodiacSign);
                        break;
                    case R.id.yourprofile:
                        intent = new Intent(yourHoroscope.this, YourProfile.class);
                        break;
                    default:
                        intent = new Intent(yourHoroscope.this, yourHoroscope.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
                // Zero animation resources make the switch between tab screens instant.
                overridePendingTransition(0, 0);
                return true;
            }
        });
    }

    /**
     * Highlights the tapped label by showing its active twin and hiding the other two active
     * twins; any view that is neither today nor yesterday is treated as tomorrow. Only the
     * yesterday branch also hides its plain label.
     */
    private void setTextViewVisibility(TextView textView) {
        if (textView == todayTextView) {
            todayTextViewActive.setVisibility(View.VISIBLE);
            yesterdayTextViewActive.setVisibility(View.INVISIBLE);
            tomorrowTextViewActive.setVisibility(View.INVISIBLE);
            yesterdayTextView.setVisibility(View.VISIBLE);
            tomorrowTextView.setVisibility(View.VISIBLE);
        } else if (textView == yesterdayTextView) {
            yesterdayTextViewActive.setVisibility(View.VISIBLE);
            todayTextViewActive.setVisibility(View.INVISIBLE);
            tomorrowTextViewActive.setVisibility(View.INVISIBLE);
            todayTextView.setVisibility(View.VISIBLE);
            tomorrowTextView.setVisibility(View.VISIBLE);
            yesterdayTextView.setVisibility(View.INVISIBLE);
        } else {
            tomorrowTextViewActive.setVisibility(View.VISIBLE);
            todayTextViewActive.setVisibility(View.INVISIBLE);
            todayTextView.setVisibility(View.VISIBLE);
            yesterdayTextView.setVisibility(View.VISIBLE);
            yesterdayTextViewActive.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Expects day, month and year joined by slashes, each part numeric or the placeholder "DD",
     * "MM" or "YYYYY"; a placeholder part keeps the field's current value. The day and month go
     * into instance fields, then each window below tests its boundary days; the windows do not
     * overlap, so at most one sign matches and null means none did.
     */
    private String getUserZodiacSign(String userdateOfBirth) {
        String[] array;
        String userZodiacsSign = null;
        if (userdateOfBirth != null) {
            array = userdateOfBirth.split("/");
            if (array[0] != null && !array[0].equals("") && !array[0].equals("DD"))
                dayint = Integer.parseInt(array[0]);
            if (array[1] != null && !array[1].equals("") && !array[1].equals("MM"))
                monthint = Integer.parseInt(array[1]);
            if (array[2] != null && !array[2].equals("") && !array[2].equals("YYYYY"))
                yearint = Integer.parseInt(array[2]);
        }
        // Example: with day 25 and month 12, the Sagittarius block fails because 25 > 21 and the
        // Capricorn block matches because 25 >= 22, giving "Capricorn" and signDateNum 9. Month 0,
        // left by an unparsed placeholder, enters no window, so the result is null.
        if (monthint >= 1 && monthint <= 2) {
            Boolean bothaquarius = monthint == 1 && dayint >= 20;
            Boolean aquarius = monthint == 2 && dayint <= 18;
            if (bothaquarius || aquarius) {
                userZodiacsSign = "Aquarius";
                signDateNum = 10;
            }
        }
        // Day 18 of month 2 matches Aquarius above and day 19 matches Pisces here, so neighbouring
        // windows meet without overlap.
        if (monthint >= 2 && monthint <= 3) {
            Boolean bothpisces = monthint == 2 && dayint >= 19;
            Boolean pisces = monthint == 3 && dayint <= 20;
            if (bothpisces || pisces) {
                userZodiacsSign = "Pisces";
                signDateNum = 11;
            }
        }
        if (monthint >= 3 && monthint <= 4) {
            Boolean botharies = monthint == 3 && dayint >= 21;
            Boolean aries = monthint == 4 && dayint <= 19;
            if (botharies || aries) {
                userZodiacsSign = "Aries";
                signDateNum = 0;
            }
        }
        if (monthint >= 4 && monthint <= 5) {
            Boolean bothtaurus = monthint == 4 && dayint >= 20;
            Boolean taurus = monthint == 5 && dayint <= 20;
            if (bothtaurus || taurus) {
                userZodiacsSign = "Taurus";
                signDateNum = 1;
            }
        }
        if (monthint >= 5 && monthint <= 6) {
            Boolean bothgemini = monthint == 5 && dayint >= 21;
            Boolean gemini = monthint == 6 && dayint <= 20;
            if (bothgemini || gemini) {
                userZodiacsSign = "Gemini";
                signDateNum = 2;
            }
        }
        if (monthint >= 6 && monthint <= 7) {
            Boolean bothcancer = monthint == 6 && dayint >= 21;
            Boolean cancer = monthint == 7 && dayint <= 22;
            if (bothcancer || cancer) {
                userZodiacsSign = "Cancer";
                signDateNum = 3;
            }
        }
        if (monthint >= 7 && monthint <= 8) {
            Boolean bothleo = monthint == 7 && dayint >= 23;
            Boolean leo = monthint == 8 && dayint <= 22;
            if (bothleo || leo) {
                userZodiacsSign = "Leo";
                signDateNum = 4;
            }
        }
        if (monthint >= 8 && monthint <= 9) {
            Boolean bothvirgo = monthint == 8 && dayint >= 23;
            Boolean virgo = monthint == 9 && dayint <= 22;
            if (bothvirgo || virgo) {
                userZodiacsSign = "Virgo";
                signDateNum = 5;
            }
        }
        if (monthint >= 9 && monthint <= 10) {
            Boolean bothlibra = monthint == 9 && dayint >= 23;
            Boolean libra = monthint == 10 && dayint <= 22;
            if (bothlibra || libra) {
                userZodiacsSign = "Libra";
                signDateNum = 6;
            }
        }
        if (monthint >= 10 && monthint <= 11) {
            Boolean bothscorpio = monthint == 10 && dayint >= 23;
            Boolean scorpio = monthint == 11 && dayint <= 21;
            if (bothscorpio || scorpio) {
                userZodiacsSign = "Scorpio";
                signDateNum = 7;
            }
        }
        if (monthint >= 11 && monthint <= 12) {
            Boolean bothsagittarius = monthint == 11 && dayint >= 22;
            Boolean sagittarius = monthint == 12 && dayint <= 21;
            if (bothsagittarius || sagittarius) {
                userZodiacsSign = "Sagittarius";
                signDateNum = 8;
            }
        }
        // Capricorn crosses the year end, so it is tested as month 12 or month 1 rather than as a
        // range.
        if (monthint == 12 || monthint == 1) {
            Boolean bothCapri = monthint == 12 && dayint >= 22;
            Boolean capri = monthint == 1 && dayint <= 19;
            if (bothCapri || capri) {
                userZodiacsSign = "Capricorn";
                signDateNum = 9;
            }
        }

        return userZodiacsSign;
    }

    /**
     * Looks up the image view on each call and, for the twelve names, sets both the drawable and
     * signDateNum; an unmatched name shows the Gemini image but leaves signDateNum unchanged.
     * Callers must pass a non-null name because a switch on null throws.
     */
    private void setuserZodiacSignImage(String userZodiacSign) {
        userZodiacSignImage = findViewById(R.id.your_zodiac_sign);
        switch (userZodiacSign) {
            case "Aquarius":
                signDateNum = 10;
                userZodiacSignImage.setImageResource(R.drawable.aquarius);
                break;
            case "Pisces":
                signDateNum = 11;
                userZodiacSignImage.setImageResource(R.drawable.pisces);
                break;
            case "Aries":
                signDateNum = 0;
                userZodiacSignImage.setImageResource(R.drawable.aries);
                break;
            case "Taurus":
                signDateNum = 1;
                userZodiacSignImage.setImageResource(R.drawable.taurus);
                break;
            case "Gemini":
                signDateNum = 2;
                userZodiacSignImage.setImageResource(R.drawable.gemini);
                break;
            case "Cancer":
                signDateNum = 3;
                userZodiacSignImage.setImageResource(R.drawable.cancer);
                break;
            case "Leo":
                signDateNum = 4;
                userZodiacSignImage.setImageResource(R.drawable.leo);
                break;
            case "Virgo":
                signDateNum = 5;
                userZodiacSignImage.setImageResource(R.drawable.virgo);
                break;
            case "Libra":
                signDateNum = 6;
                userZodiacSignImage.setImageResource(R.drawable.libra);
                break;
            case "Scorpio":
                signDateNum = 7;
                userZodiacSignImage.setImageResource(R.drawable.scorpio);
                break;
            case "Sagittarius":
                signDateNum = 8;
                userZodiacSignImage.setImageResource(R.drawable.sagittarius);
                break;
            case "Capricorn":
                signDateNum = 9;
                userZodiacSignImage.setImageResource(R.drawable.capricorn);
                break;
            default:
                userZodiacSignImage.setImageResource(R.drawable.gemini);

        }
    }

    /**
     * True only when an active network exists and reports itself connected; false when there is no
     * active network.
     */
    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu, menu);
        return true;
    }

    /**
     * Formats the current time in the device's default time zone as a two-digit day, a two-digit
     * month and a four-digit year joined by hyphens.
     */
    private String getcurrentdayDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(Calendar.getInstance().getTime());
    }

    @Override
    public void onBackPressed() {
        // The first back press only arms the flag and shows a hint; the flag is cleared when the
        // hint goes, so only a press while it shows exits.
        if (doubleBack) {
            // On the exit path the static flag is set, the task is moved back, and finishAffinity
            // also closes the activities below this one in the task.
            super.onBackPressed();
            isbackpressed = true;
            moveTaskToBack(true);
            finishAffinity();
            System.gc();
        } else {
            this.doubleBack = true;
            // LENGTH_LONG sets how long a second press still counts as an exit.
            Snackbar.make(coordinatorLayout, "Press BACK again to exit", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    doubleBack = false;
                }
            }).show();
        }
    }

    /* sets icon and text colors for checked and unchecked states */
    private void navigationSetItemIconTintList() {
        // ColorStateList uses the first spec that matches a view's state, so unchecked items take
        // the first color and checked items the second; the rows here and the colors below must
        // stay in the same order.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_activated},
                new int[]{-android.R.attr.state_activated}};

        int[] iconcolors = new int[]{
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#7FECFE"),
                Color.parseColor("#7FECFE"),
                Color.parseColor("#FFFFFF")
        };
        ColorStateList iconcsl = new ColorStateList(states, iconcolors);

        int[] textcolors = new int[]{
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#7FECFE"),
                Color.parseColor("#7FECFE"),
                Color.parseColor("#FFFFFF")
        };
        ColorStateList textcsl = new ColorStateList(states, textcolors);
        // Icons and labels share one state layout, so both change color together.
        bottomNavigation.setItemIconTintList(iconcsl);
        bottomNavigation.setItemTextColor(textcsl);
    }

    /**
     * Raises "applaunched" from 0 to 1 once, then builds a dialog that cannot be cancelled, so
     * back presses and outside taps do not close it; each of its two buttons sends the task to the
     * back after its action.
     */
    private void RATE_DIALOG() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            // Writes through the shared editor, which onCreate points at "MYPREFERENCE"; commit
            // writes synchronously.
            editor.putInt("applaunched", (sharedPreferences.getInt("applaunched", 0) + 1));
            editor.commit();
        }
        View view = View.inflate(this, R.layout.rate_us_dialog, null);
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        dialogR.setCancelable(false);

        TextView ratedailog_text = dialogR.findViewById(R.id.ratedailog_text);
        ratedailog_text.setTextColor(Color.BLACK);
        ratedailog_text.setText(getResources().getString(R.string.rate_us));

        Button yes = dialogR.findViewById(R.id.btn_yes);
        Button later = dialogR.findViewById(R.id.btn_later);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, false);
                // Opens MyApplication.appurl in whichever app handles the view intent.
                Uri uri = Uri.parse(MyApplication.appurl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                moveTaskToBack(true);
                dialogR.cancel();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, false);
                // "Later" shows an interstitial before the task goes to the back.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                moveTaskToBack(true);
                dialogR.cancel();
            }
        });

        // Text size steps down with the screen-size bucket: 30 on extra-large, 26 on large and 18
        // otherwise, all in scaled pixels.
        if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ratedailog_text.setTextSize(30f);
            yes.setTextSize(30f);
            later.setTextSize(30f);
        } else if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ratedailog_text.setTextSize(26f);
            yes.setTextSize(26f);
            later.setTextSize(26f);
        } else {
            ratedailog_text.setTextSize(18f);
            yes.setTextSize(18f);
            later.setTextSize(18f);
        }
        // A dialog shown while the activity is finishing has no valid window to attach to, so it
        // is skipped in that case.
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each ad source is told of the resume after super.onResume, while onPause pauses the ad
        // helpers before super.onPause.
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


    /**
     * Called from the popup's share item; counts shares in "MYPREFERENCE" and stops at 13, so a
     * stored 12 becomes 13 and later calls leave it there.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("count", 0) < 13) {
            editor.putInt("count", (sharedPreferences.getInt("count", 0) + 1));
            editor.commit();
            Log.e("clicks ", (sharedPreferences.getInt("count", 0)) + "");
        }
    }

    /**
     * Works as a toggle: a press while the popup shows only closes it; otherwise a new popup is
     * inflated each time, and each item first dismisses it, then runs its action and records an
     * analytics event.
     */
    void showPopupMenu() {

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.custom_popup, null);

        mPopupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(5.0f);
        }
        TextView rateTxt = popupView.findViewById(R.id.rateTxt);
        rateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The market scheme opens the store app; when no app handles it,
                // ActivityNotFoundException switches to the store web page for the same package.
                try {
                    Log.e("rateapps", "market://details?id=" + getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException rateme) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                MyApplication.eventAnalytics.trackEvent("Actionbar_Menu", "clicked", "Rate_Us", false, false);
                Toast.makeText(getApplicationContext(), "Rate App Selected", Toast.LENGTH_LONG).show();
            }
        });
        TextView shareTxt = popupView.findViewById(R.id.shareTxt);
        shareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                // Each share counts toward the limit kept by AddRateClicks.
                AddRateClicks();

                Intent share = new Intent(Intent.ACTION_SEND);
                String link = ("https://play.google.com/store/apps/details?id=" + getPackageName());
                Log.e("share", link);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, ("Click here and check out this amazing app\n " + link + " \n"));
                startActivity(share);
                MyApplication.eventAnalytics.trackEvent("Actionbar_Menu", "clicked", "Share_App", false, false);
            }
        });
        TextView aboutUs = popupView.findViewById(R.id.aboutus);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                MyApplication.eventAnalytics.trackEvent("Actionbar_Menu", "clicked", "About_Us", false, false);
                Uri uri = Uri.parse("https://www.company.example/about.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });

        TextView moreApp = popupView.findViewById(R.id.moreTxt);
        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                MyApplication.eventAnalytics.trackEvent("Actionbar_Menu", "clicked", "More_App", false, false);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en")));
            }
        });
        TextView privacyTxt = popupView.findViewById(R.id.privacyTxt);
        privacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                MyApplication.eventAnalytics.trackEvent("Actionbar_Menu", "clicked", "Privacy_Policy", false, false);
                Uri uri = Uri.parse("https://www.company.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        // Outside-touchable plus focusable lets an outside tap or the back key close the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Drops down from the overflow icon with no offset.
        mPopupWindow.showAsDropDown(popupmenu, 0, 0);
    }

    //in-App-Review
    void requestReviewInfo(Context context) {
        // Asks Play for review info asynchronously; on success the result is kept in reviewInfo
        // for a later RateAndReview, and on failure reviewInfo keeps its current value.
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // Only the stored object matters; the log lines on either branch change no
                // behaviour.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();

                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    // There was some problem, log or handle the error code.
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }

        });
    }

    /**
     * Shows the Play in-app review when requestReviewInfo has already prefetched ReviewInfo, and
     * otherwise falls back to the custom rate dialog.
     */
    public void RateAndReview() {
        // Counts above 6 reset to 1, so the next creation counts 2 and no new review request is
        // made until the count passes 6 again.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }

        try {
            // Both are needed, and manager is non-null only after requestReviewInfo has run in
            // this instance.
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // The activity finishes once the flow completes, whether or not a review
                        // was left.
                        finish();
                    }
                });
            } else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            // There was some problem, continue regardless of the result.
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            // Any exception while launching the flow falls back to the same custom dialog.
            RATE_DIALOG();
        }
    }

    /**
     * Shares only MyApplication.appurl as plain text through a chooser titled with the sharevia
     * string, so the user picks the target each time.
     */
    public void shareResult() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, MyApplication.appurl);
        startActivity(Intent.createChooser(intent, getApplicationContext().getResources().getString(R.string.sharevia)));
    }
}
