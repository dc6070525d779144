package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for the Google Mobile Ads SDK's interstitial ad. */
public class InterstitialAd extends FullScreenAd {

    /**
     * Context and adRequest are ignored here, unlike the real load.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        AdLoadCallback.deliver(adUnitId, callback, new InterstitialAd());
    }
}
