/*
 * Shows the twelve zodiac signs in a three-column grid and lets the adapter decide where a tapped
 * sign goes, based on the CompatibilityTest selection flags. onCreate loads the typeface into a
 * static field before it builds the adapter, because the adapter reads that field while binding
 * each cell. Leaving by the back arrow or the back key clears both pending selection flags and
 * then shows an interstitial. The lifecycle methods pass resume, pause and destroy on to the ad
 * helpers.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

public class ZodiacSignActivity extends Activity {
    /**
     * Shared with ZodiacSignGridViewAdapter, which applies it to every name label; it stays null
     * until onCreate runs.
     */
    static Typeface face1;
    /**
     * The adapter sets this to true on every tap, whichever screen the tap opens.
     */
    static boolean userSelectedZodiac = false;
    static boolean partner = false;
    /**
     * Set only when a tap chooses the user's own sign for the compatibility test.
     */
    static boolean usersign = false;
    static String sign = "usersign";
    /**
     * Parallel to zodiac_names_array, so index i pairs an icon with a name. The adapter sizes the
     * grid from this array, so both arrays must keep the same twelve entries.
     */
    int[] zodiac_icon_array = {R.drawable.aries, R.drawable.taurus, R.drawable.gemini, R.drawable.cancer, R.drawable.leo,
            R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius, R.drawable.capricorn,
            R.drawable.aquarius, R.drawable.pisces};
    String[] zodiac_names_array = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    RecyclerView zodiacSignGridView;
    android.content.SharedPreferences.Editor ed;
    SharedPreferences sp;
    ZodiacSignGridViewAdapter zodiacSignGridViewAdapter;
    Activity activity;
    ImageView backArrowBtnImg;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zodiac_signs_gridview);
        activity=this;
        zodiacSignGridView = findViewById(R.id.zodiac_signs_gridview);
        sp = getSharedPreferences("signtest", MODE_PRIVATE);
        ed = sp.edit();
        face1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Three columns give four rows for the twelve signs.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        zodiacSignGridView.setLayoutManager(mLayoutManager);

        zodiacSignGridViewAdapter = new ZodiacSignGridViewAdapter(ZodiacSignActivity.this,
                zodiac_icon_array, zodiac_names_array);
        zodiacSignGridView.setAdapter(zodiacSignGridViewAdapter);

        backArrowBtnImg = findViewById(R.id.back_arrow_btn_zodiac_sign);
        MobileAds.initialize(ZodiacSignActivity.this);

        backArrowBtnImg.setOnClickListener(view -> {
            // Leaving without a pick ends the pending user or partner choice.
            CompatibilityTest.isUserZodiacSignToSelect = CompatibilityTest.isPartnerZodiacSignToSelect = false;
            Ads_Interstitial.INSTANCE.displayInterstitial(activity);
            finish();
        });
        FrameLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(ZodiacSignActivity.this, adsLayout, adPlaceholder);
    }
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
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // This is the same reset as the back arrow. The interstitial is requested after the
        // default back handling has started finishing this screen.
        CompatibilityTest.isUserZodiacSignToSelect = CompatibilityTest.isPartnerZodiacSignToSelect = false;
        super.onBackPressed();
        Ads_Interstitial.INSTANCE.displayInterstitial(activity);
    }
}
