/*
 * Handles the full-screen lifecycle of a shown Admob interstitial, reaching the manager and
 * activity through the InterstitialLoadCallback that loaded it. Showing clears the stored ad so it
 * cannot be shown twice; dismissal starts the next load and, like a show failure, notifies the
 * waiting caller.
 */
package com.gardevel.adsdk;

import android.util.Log;

class AdShowCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    AdShowCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Load type 2 restarts the interstitial id chain from the first configured id before
        // reloading.
        if (AdManager.admobLoadIdsType == 2) {
            loadCallback.adManager.currentAdmobInterstitialId = loadCallback.adManager.rotateAdId(AdManager.admobPlatformName, "I", "First");
        }
        loadCallback.adManager.loadAdmobInterstitial(loadCallback.activity, loadCallback.adManager.currentAdmobInterstitialId);
        loadCallback.adManager.invokeAdCallback();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        loadCallback.adManager.invokeAdCallback();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.adManager.admobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
