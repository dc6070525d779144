/*
 * Shows a screen where the user's and a partner's zodiac signs are picked and a list of four
 * compatibility tests is offered. Tapping either sign image sets a static flag and opens
 * ZodiacSignActivity. Later, onCreate reads the chosen sign from the extras of the intent that
 * started it. It applies the sign only when ZodiacSignActivity.userSelectedZodiac and one of those
 * flags are both true. The chosen names go into static fields and a static Bundle, which the list
 * adapter reads when a row is tapped to open a result screen. Bottom navigation, ad lifecycle
 * calls and a two-press exit are also wired here.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;

public class CompatibilityTest extends AppCompatActivity implements CompatibilityTestRecyclerViewAdapter.ItemClickListener {

    Activity activity;
    Context context;
    //recyclerview
    RecyclerView compatibilityTestRecyclerView;
    CompatibilityTestRecyclerViewAdapter compatibilityTestRecyclerViewAdapter;
    /**
     * Public static flag, set to true only when the Home item of the bottom navigation is chosen.
     */
    public static Boolean back = false;
    public static String userimg = "locked";
    /**
     * Static so the adapter can read it for the numerology row without a reference to this
     * activity.
     */
    static String userZodiacSignNameString;
    /**
     * An empty string means no partner sign is chosen yet, and the adapter refuses to open any
     * result while it is empty. It is cleared again when the user image, Home or the profile item
     * is tapped.
     */
    static String partnerZodiacSignNameString = "";
    /**
     * Set in onItemClick to "marriage", "friendship" or "love" for rows 0 to 2; row 3 leaves the
     * old value in place.
     */
    static String compatibilityTestSelected = "";
    Button checkYourCompatibilityResult;
    ImageView userZodiacSignImageView, partnerZodiacSignImageView;
    TextView userZodiacSignName, partnerZodiacSignName, head, tapToSelectPartnerSign;
    /**
     * Static so they survive from the instance that opened ZodiacSignActivity to the instance
     * whose onCreate applies the pick; they record which of the two images was tapped.
     */
    static Boolean isUserZodiacSignToSelect = false, isPartnerZodiacSignToSelect = false, selected = false;
    /**
     * Built only in the partner branch of onCreate; the adapter passes it as extras for rows 0 to
     * 2.
     */
    static Bundle bundle;
    //shared preferences
    SharedPreferences.Editor ed;
    SharedPreferences sharedPreferencesUserDetails;
    CoordinatorLayout coordinatorLayout;
    BottomNavigationView bottomNavigation;
    SharedPreferences sp;
    Boolean bol = true;

    int screenWidth, screenHeight;
    /**
     * True only while the "Press BACK again" Snackbar is showing.
     */
    boolean doubleBack = false;
    ImageView backArrowBtnImg;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    private String[] compatibilityTestResult;
    private String[] compatibilityTestName;
    /**
     * Static because the adapter sets row fonts from them in onBindViewHolder, so they must be
     * loaded before any row is bound.
     */
    static Typeface face1, face2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compatibility_page);

        // Starts the Mobile Ads SDK with a completion listener that does nothing.
        MobileAds.initialize(this, initializationStatus -> {
        });
        activity = CompatibilityTest.this;
        context = CompatibilityTest.this;
        //array for tests name
        compatibilityTestName = new String[]{"Marriage Compatibility Test", "Friendship Compatibility Test", "Love Compatibility Test", "Numerology Test"};
        // array for tests result description
        String marriage = "Our marriage compatibility test helps you determine the relationship between you and your spouse.";
        String friendship = "Want to find out how compatible you are with your best friend? Choose your friend's" +
                " zodiac sign and get result right away-";
        String love = "By checking your love compatibility with a person, you can understand what may possibly act as a problem with your partner and work on fixing these issues.";
        String numerology = "Numerology compatibility is conducted in consideration with the complete date of birth.";

        // Must stay in the same order as compatibilityTestName, since row i shows name i with
        // description i.
        compatibilityTestResult = new String[]{marriage, friendship, love, numerology};
        compatibilityTestRecyclerView = findViewById(R.id.compatibilitytest_recyclerview);
        compatibilityTestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        compatibilityTestRecyclerViewAdapter = new CompatibilityTestRecyclerViewAdapter(this, compatibilityTestName, compatibilityTestResult);
        compatibilityTestRecyclerViewAdapter.setClickListener(this);
        compatibilityTestRecyclerView.setAdapter(compatibilityTestRecyclerViewAdapter);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        coordinatorLayout = findViewById(R.id.snackbar);
        userZodiacSignName = findViewById(R.id.userZodiacSignName);
        partnerZodiacSignName = findViewById(R.id.partnerZodiacSignName);
        head = findViewById(R.id.head);
        // Rows are bound during layout after onCreate returns, so these fonts are ready in time
        // even though the adapter was attached above.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        head.setTypeface(face2);
        userZodiacSignName.setTypeface(face1);
        partnerZodiacSignName.setTypeface(face1);

        //find screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.e("screenSize", "Width: " + screenWidth + " Height : " + screenHeight);
        sharedPreferencesUserDetails = getSharedPreferences("UserDetails", MODE_PRIVATE);
        // The editor is kept in a field for the later writes of the chosen sign and of the Home
        // sign.
        ed = sharedPreferencesUserDetails.edit();
        ed.commit();
        // With no saved sign the screen shows "Gemini", which matches the default image in
        // setuserZodiacSignImage.
        userZodiacSignNameString = sharedPreferencesUserDetails.getString("userZodiacSign", "Gemini");
        userZodiacSignName.setText(userZodiacSignNameString);
        userZodiacSignImageView = findViewById(R.id.user_zodiac_sign_image_compatibility);
        partnerZodiacSignImageView = findViewById(R.id.partner_zodiac_sign_image_compatibility);
        tapToSelectPartnerSign = findViewById(R.id.tap_to_select_zodiac_sign);
        // set user zodiac sign image
        setuserZodiacSignImage(userZodiacSignNameString);
        backArrowBtnImg = findViewById(R.id.back_arrow_btn_compatibility_test);
        navigationSetItemIconTintList();
        // Sets the partner flag so that the next onCreate treats the incoming extra as the
        // partner's sign.
        partnerZodiacSignImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPartnerZodiacSignToSelect = true;
                Intent intent = new Intent(CompatibilityTest.this, ZodiacSignActivity.class);
                tapToSelectPartnerSign.setVisibility(View.INVISIBLE);
                startActivity(intent);
            }
        });
        // Sets the user flag; clearing the partner name also makes the adapter block results until
        // a partner is picked again.
        userZodiacSignImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserZodiacSignToSelect = true;
                partnerZodiacSignNameString = ""; // empty partner zodiac sign name to restart the compatibility test.
                Intent intent = new Intent(CompatibilityTest.this, ZodiacSignActivity.class);
                tapToSelectPartnerSign.setVisibility(View.INVISIBLE);
                startActivity(intent);
            }
        });
        // Applies a new user sign and saves it, so that a later start reads it back at the
        // getString call above. Both flags are reset so that a start without a fresh pick does not
        // apply a stale extra.
        if (ZodiacSignActivity.userSelectedZodiac && isUserZodiacSignToSelect) {
            userZodiacSignName.setText(getIntent().getStringExtra("user_selected_zodiac_sign"));
            ed.putString("userZodiacSign", userZodiacSignName.getText().toString());
            ed.commit();
            setuserZodiacSignImage(userZodiacSignName.getText().toString());
            ZodiacSignActivity.userSelectedZodiac = false;
            isUserZodiacSignToSelect = false;
        }
        // Because the user branch above sets userSelectedZodiac to false, at most one of these two
        // branches runs per start. The partner sign is not saved to preferences; it lives only in
        // the static fields and the bundle.
        if (ZodiacSignActivity.userSelectedZodiac && isPartnerZodiacSignToSelect) {
            partnerZodiacSignName.setText(getIntent().getStringExtra("partner_selected_zodiac_sign"));
            setPartnerZodiacSignImage(partnerZodiacSignName.getText().toString());
            selected = true;
            // The user name is re-read from the view so the bundle pairs the current user sign
            // with the partner just chosen.
            userZodiacSignNameString = userZodiacSignName.getText().toString();
            partnerZodiacSignNameString = partnerZodiacSignName.getText().toString();
            // A new Bundle on each partner pick means result screens always get the latest pair
            // under these two keys.
            bundle = new Bundle();
            bundle.putString("userZodiacSignNameString", userZodiacSignNameString);
            bundle.putString("partnerZodiacSignNameString", partnerZodiacSignNameString);
            ZodiacSignActivity.userSelectedZodiac = false;
            isUserZodiacSignToSelect = false;
            isPartnerZodiacSignToSelect = false;
            tapToSelectPartnerSign.setVisibility(View.INVISIBLE);
        }

        backArrowBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(CompatibilityTest.this, adsLayout, adplaceholder);

        navigationSetItemIconTintList();
        // Selects the second menu item for this screen; the listener is attached afterwards, so
        // this selection does not fire it.
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(1).getItemId());
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                Intent intent = null;
                // The compatibility item and any unknown item restart this activity. Home and
                // profile also clear the partner name first.
                switch (id) {
                    case R.id.compatibilitytest:
                        intent = new Intent(CompatibilityTest.this, CompatibilityTest.class);
                        break;
                    case R.id.home:
                        partnerZodiacSignNameString = ""; // empty partner zodiac sign name to restart the compatibility test.
                        back = true;
                        // Home overwrites the saved sign with yourHoroscope.userZodiacSign,
                        // replacing a sign chosen on this screen, then clears the task so the
                        // horoscope screen becomes its root.
                        ed.putString("userZodiacSign", yourHoroscope.userZodiacSign);
                        ed.commit();
                        intent = new Intent(CompatibilityTest.this, yourHoroscope.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        break;
                    case R.id.yourprofile:
                        partnerZodiacSignNameString = ""; // empty partner zodiac sign name to restart the compatibility test.
                        intent = new Intent(CompatibilityTest.this, YourProfile.class);
                        break;
                    default:
                        intent = new Intent(CompatibilityTest.this, CompatibilityTest.class);
                        break;
                }
                startActivity(intent);
                // Passing 0 for both animations switches screens with no transition.
                overridePendingTransition(0, 0);
                item.setChecked(true);
                return true;
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // Called from the adapter's row click with the adapter position. The shown names are
        // copied into the statics the adapter reads; a position of -1 or 3 matches no branch.
        userZodiacSignNameString = userZodiacSignName.getText().toString();
        partnerZodiacSignNameString = partnerZodiacSignName.getText().toString();
        if (position == 0) {
            compatibilityTestSelected = "marriage";
        }
        if (position == 1) {
            compatibilityTestSelected = "friendship";
        }
        if (position == 2) {
            compatibilityTestSelected = "love";
        }
    }

    /**
     * Exact, case-sensitive match on the twelve sign names; any other text, such as "gemini" or
     * "", falls to the Gemini image. A null name would throw NullPointerException from the string
     * switch.
     */
    private void setuserZodiacSignImage(String signName) {
        // set user zodiac sign image
        switch (signName) {
            case "Aries":
                Glide.with(context).load(R.drawable.aries).into(userZodiacSignImageView);
                break;
            case "Taurus":
                Glide.with(context).load(R.drawable.taurus).into(userZodiacSignImageView);
                break;
            case "Gemini":
                Glide.with(context).load(R.drawable.gemini).into(userZodiacSignImageView);
                break;
            case "Cancer":
                Glide.with(context).load(R.drawable.cancer).into(userZodiacSignImageView);
                break;
            case "Leo":
                Glide.with(context).load(R.drawable.leo).into(userZodiacSignImageView);
                break;
            case "Virgo":
                Glide.with(context).load(R.drawable.virgo).into(userZodiacSignImageView);
                break;
            case "Libra":
                Glide.with(context).load(R.drawable.libra).into(userZodiacSignImageView);
                break;
            case "Scorpio":
                Glide.with(context).load(R.drawable.scorpio).into(userZodiacSignImageView);
                break;
            case "Sagittarius":
                Glide.with(context).load(R.drawable.sagittarius).into(userZodiacSignImageView);
                break;
            case "Capricorn":
                Glide.with(context).load(R.drawable.capricorn).into(userZodiacSignImageView);
                break;
            case "Aquarius":
                Glide.with(context).load(R.drawable.aquarius).into(userZodiacSignImageView);
                break;
            case "Pisces":
                Glide.with(context).load(R.drawable.pisces).into(userZodiacSignImageView);
                break;
            default:
                Glide.with(context).load(R.drawable.gemini).into(userZodiacSignImageView);
                break;
        }
    }

    /**
     * Same mapping as setuserZodiacSignImage but drawn into the partner image view.
     */
    private void setPartnerZodiacSignImage(String signName) {
        // set partner zodiac sign image
        switch (signName) {
            case "Aries":
                Glide.with(context).load(R.drawable.aries).into(partnerZodiacSignImageView);
                break;
            case "Taurus":
                Glide.with(context).load(R.drawable.taurus).into(partnerZodiacSignImageView);
                break;
            case "Gemini":
                Glide.with(context).load(R.drawable.gemini).into(partnerZodiacSignImageView);
                break;
            case "Cancer":
                Glide.with(context).load(R.drawable.cancer).into(partnerZodiacSignImageView);
                break;
            case "Leo":
                Glide.with(context).load(R.drawable.leo).into(partnerZodiacSignImageView);
                break;
            case "Virgo":
                Glide.with(context).load(R.drawable.virgo).into(partnerZodiacSignImageView);
                break;
            case "Libra":
                Glide.with(context).load(R.drawable.libra).into(partnerZodiacSignImageView);
                break;
            case "Scorpio":
                Glide.with(context).load(R.drawable.scorpio).into(partnerZodiacSignImageView);
                break;
            case "Sagittarius":
                Glide.with(context).load(R.drawable.sagittarius).into(partnerZodiacSignImageView);
                break;
            case "Capricorn":
                Glide.with(context).load(R.drawable.capricorn).into(partnerZodiacSignImageView);
                break;
            case "Aquarius":
                Glide.with(context).load(R.drawable.aquarius).into(partnerZodiacSignImageView);
                break;
            case "Pisces":
                Glide.with(context).load(R.drawable.pisces).into(partnerZodiacSignImageView);
                break;
            default:
                Glide.with(context).load(R.drawable.gemini).into(partnerZodiacSignImageView);
                break;
        }
    }

    private void navigationSetItemIconTintList() {
        // ColorStateList uses the first row whose states match. The first two rows together match
        // every item, so only the checked state decides the colour. For example, an item that is
        // activated but not checked matches row one and is white.
        int[][] colorStates = new int[][]{{-android.R.attr.state_checked},      /*  Not checked item */
                {android.R.attr.state_checked},             /*   Checked item */
                {android.R.attr.state_activated},           /* Activated item */
                {-android.R.attr.state_activated}};         /* Not activated item */
        int[] colors = new int[]{
                Color.parseColor("#FFFFFF"),    /* Not checked item */
                Color.parseColor("#7FECFE"),    /* Checked item */
                Color.parseColor("#7FECFE"),    /* Activated item */
                Color.parseColor("#FFFFFF")};
        ColorStateList navigation_iconTint_select_list = new ColorStateList(colorStates, colors);
        ColorStateList navigation_textColor_select_list = new ColorStateList(colorStates, colors);
        // One colour list serves both icons and labels, so an item's icon and text always change
        // colour together.
        bottomNavigation.setItemIconTintList(navigation_iconTint_select_list);
        bottomNavigation.setItemTextColor(navigation_textColor_select_list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards the resume to the interstitial helper, the banner and native helper and
        // IronSource.
        Ads_Interstitial.INSTANCE.adsOnResume(activity);
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        // The ad helpers are paused before super.onPause, and IronSource is paused after it.
        Ads_Interstitial.INSTANCE.adsOnPause(activity);
        ads_bannerAndNativeBanner.adsOnPause();

        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Releases the banner and native ads before the activity is destroyed.
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press only arms doubleBack and shows a hint, until the hint goes. A press
        // while it shows sets yourHoroscope.isbackpressed, then finishAffinity closes this
        // activity and every activity below it in the task.
        if (doubleBack) {
            super.onBackPressed();
            yourHoroscope.isbackpressed = true;
            moveTaskToBack(true);

            finishAffinity();
            System.gc();
        } else {
            doubleBack = true;
            // onDismissed runs however the Snackbar goes away, by timeout or by being swiped or
            // replaced, so the next press arms it again.
            Snackbar.make(coordinatorLayout, "Press BACK again to exit", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    doubleBack = false;
                }
            }).show();
        }
    }

}
