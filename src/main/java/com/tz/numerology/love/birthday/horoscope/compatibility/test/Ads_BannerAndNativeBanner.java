/*
 * Creates one screen's ad views and keeps them so the screen's lifecycle calls can reach them.
 * LoadNativeANDBannerAds must run before adsOnResume, adsOnPause or adsOnDestroy, because it is
 * the only place adView is assigned. nativeAd is set later, from the native load callback, and
 * stays null until an ad arrives.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A screen's banner and native banner: the banner goes into its adsLayout and the native banner,
 * showing its headline, into its fl_adplaceholder. The screen passes its lifecycle on.
 */
public class Ads_BannerAndNativeBanner {
    private AdView adView;
    private NativeAd nativeAd;

    public void LoadNativeANDBannerAds(Activity activity, FrameLayout adsLayout, FrameLayout fl_adplaceholder) {
        adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        adView.setAdSize(AdSize.BANNER);
        // Clearing the container first means a second load replaces the earlier banner instead of
        // stacking another one.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The lambda runs only when a native ad is delivered, possibly after this method returns,
        // and it keeps the ad so destroy can release it.
        new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER).forNativeAd(ad -> {
            nativeAd = ad;
            NativeAdView nativeAdView = new NativeAdView(activity);
            TextView headline = new TextView(activity);
            headline.setText(ad.getHeadline());
            nativeAdView.addView(headline);
            nativeAdView.setHeadlineView(headline);
            nativeAdView.setNativeAd(ad);
            fl_adplaceholder.removeAllViews();
            fl_adplaceholder.addView(nativeAdView);
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void adsOnResume() {
        adView.resume();
    }

    public void adsOnPause() {
        adView.pause();
    }

    public void adsOnDestroy() {
        adView.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
