/*
 * Keeps two interstitial ads as shared singleton state: a regular one gated by a timer and an exit
 * one shown on demand. The load functions request an ad only when none is cached. The display
 * functions either show the cached ad or start a load. The regular ad may show only after
 * changeAdBool has run twice, 30 seconds apart, starting from startRunnable. Its dismiss and
 * failure callbacks reload the ad and restart that countdown.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test

import android.app.Activity
import android.os.Handler
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

object Ads_Interstitial {

    private lateinit var adRequest: AdRequest
    var exitInterstitial: InterstitialAd? = null
    /**
     * Either 0 or 1, where 1 means the first run has happened and a delayed second run is pending.
     */
    var timerCount = 0
    var interstitial: InterstitialAd? = null
    /**
     * The gate displayInterstitial checks; only the runnable's second run sets it true.
     */
    private var showBool = false
    /**
     * True while a countdown is pending, so startRunnable won't begin another one.
     */
    var startBool = false
    private var stopBool = false
    private var interstitialTimer = 30000 // in milliseconds

    /**
     * The no-argument Handler uses the Looper of the thread that first initializes this object,
     * and the delayed runs of changeAdBool arrive there.
     */
    private val handler = Handler()
    var tag = "InterstitialFullScreen"

    fun adsOnResume(a: Activity?) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity?) {
        IronSource.onPause(a)
    }



    fun loadInterstitialAds(a: Activity) {
        if (interstitial != null) {
            return
        }
        adRequest = AdRequest.Builder().build()

        InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(tag, adError.message)
                interstitial = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(tag, "Ad was loaded.")
                interstitial = interstitialAd
            }
        })
    }

    fun displayInterstitial(a: Activity) {
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else if (interstitial != null && showBool) {
            interstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Ad was dismissed.")
                    // onAdShowedFullScreenContent has already nulled interstitial, so this load
                    // really requests a new ad.
                    loadInterstitialAds(a)
                    timerCount = 0
                    startBool = false
                    startRunnable()
                    interstitial = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(tag, "Ad failed to show.")
                    // As after a dismissal: a new ad is loaded and the timer starts again.
                    interstitial = null
                    loadInterstitialAds(a)
                    timerCount = 0
                    startBool = false
                    startRunnable()
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Ad showed fullscreen content.")
                    interstitial = null
                }
            }
            interstitial!!.show(a)
            // Cleared right after show so a repeat call made before the show callback fires does
            // not show the same ad twice.
            showBool = false
        } else {
            loadInterstitialAds(a)
        }
    }

    fun loadExitInterstitialAds(a: Activity) {
        if (exitInterstitial != null) {
            return
        }
        adRequest = AdRequest.Builder().build()

        InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(tag, adError.message)
                exitInterstitial = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(tag, "Exit Ad was loaded.")
                exitInterstitial = interstitialAd
            }
        })
    }

    fun displayExitInterstitial(a: Activity) {
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        } else {
            exitInterstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Exit Ad was dismissed.")
                    loadExitInterstitialAds(a)
                    exitInterstitial = null
                }

                // exitInterstitial stays set here, so the next call tries to show the same ad
                // again.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(tag, "Exit Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Exit Ad showed fullscreen content.")
                    exitInterstitial = null
                }
            }
            exitInterstitial!!.show(a)
        }
    }

    private val changeAdBool = object : Runnable {
        override fun run() {
            // For example, startRunnable at 0 ms takes this branch and reposts the runnable; at
            // 30000 ms the else branch opens the gate.
            if (timerCount == 0) {
                timerCount += 1
                startBool = true
                handler.postDelayed(this, interstitialTimer.toLong())
            } else {
                showBool = true
                timerCount = 0
                stopBool = true
                startBool = false
                // stopBool was just set, so this removes any pending repost.
                stopRunnable()
            }
        }
    }

    private fun stopRunnable() {
        if (stopBool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    fun startRunnable() {
        if (!startBool) {
            changeAdBool.run()
            // Reset after run() so the gate stays closed until the new countdown ends.
            showBool = false
            stopBool = false
        }
    }

    /**
     * Closes the gate without restarting the countdown, so the ad stays hidden until startRunnable
     * runs and 30 seconds pass again.
     */
    fun changeShowBoolToFalse() {
        showBool = false
    }
}
