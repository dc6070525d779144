package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads SDK's native ad: a headline, and nothing else. */
public class NativeAd {
    private String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        headline = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
