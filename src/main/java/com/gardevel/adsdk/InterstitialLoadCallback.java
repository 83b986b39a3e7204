/*
 * Receives the result of an Admob interstitial load for the manager and keeps the activity for
 * retries. Success stores the ad and attaches an AdShowCallback; failure clears the stored ad and,
 * under load type 2, retries with the next id in the chain until it runs out.
 */
package com.gardevel.adsdk;

import android.app.Activity;
import android.util.Log;

class InterstitialLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    final AdManager adManager;
    final Activity activity;

    InterstitialLoadCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        Log.i("ContentValues", loadAdError.getMessage());
        adManager.admobInterstitial = null;
        if (AdManager.admobLoadIdsType == 2) {
            // An empty next id ends the chain, leaving no Admob ad loaded until another load
            // starts.
            adManager.currentAdmobInterstitialId = adManager.rotateAdId(AdManager.admobPlatformName, "I", "Next");
            if (!adManager.currentAdmobInterstitialId.isEmpty()) {
                adManager.loadAdmobInterstitial(activity, adManager.currentAdmobInterstitialId);
            }
        }
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        adManager.admobInterstitial = interstitialAd;
        Log.i("ContentValues", "onAdLoaded");
        adManager.admobInterstitial.setFullScreenContentCallback(new AdShowCallback(this));
    }
}
